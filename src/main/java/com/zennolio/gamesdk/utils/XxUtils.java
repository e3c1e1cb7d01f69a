package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

// Resource ids by name (0 when absent), dp to px, main-thread runs.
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

    // Runs r now when on the main thread, else posts it there.
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
