package com.zennolio.gamesdk.utils;

import android.content.Context;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

// Resource ids by name (0 when absent).
public class XxUtils {

    public static int addRInfo(String type, String name) {
        return addRInfo(XxBaseInfo.gContext, type, name);
    }

    public static int addRInfo(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
