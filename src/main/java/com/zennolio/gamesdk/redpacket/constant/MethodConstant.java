package com.zennolio.gamesdk.redpacket.constant;

import android.text.TextUtils;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

// Red-packet/mixed web page constants.
public class MethodConstant {
    public static String NOTIC = "notice";

    // The slg flavour shows notices in the mixed web page.
    public static boolean SLG_SDK_URL() {
        return !TextUtils.isEmpty(XxBaseInfo.MIXED_SDK_URL) && "ui_sanguo".equals(XxBaseInfo.gFlavorName);
    }
}
