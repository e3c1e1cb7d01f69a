/*
 * Process-wide static fields shared across the SDK. XxHttpUtils reads gAppId, gChannelId and
 * gVersion for every request's appid, platform, version and sign, and gSessionObj holds a
 * LoginReturn. Nothing here is synchronized, and the defaults hold until other code assigns new
 * values.
 */
package com.zennolio.gamesdk.net.status;

import android.content.Context;

import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.h5.game.BuildConfig;

// SDK global state.
public class XxBaseInfo {
    public static Context gContext;
    public static String gAppId = "";
    public static String gAppKey = "";
    public static String gChannelId = "67";
    public static String gVersion = "35";
    public static String gFlavorName = BuildConfig.FLAVOR_NAME;
    public static String gOAId = "";
    public static String gDes = "";
    public static LoginReturn gSessionObj;
    public static String MIXED_SDK_URL = "";
    public static int gAgreementChecked;
    public static int isHaveAccountUpgrade;
    public static boolean SDK_ENTER_BY_URL = false;
}
