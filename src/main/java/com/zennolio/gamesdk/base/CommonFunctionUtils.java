/*
 * Reads the app's versionName and the XINXIN_AGENT_ID and XINXIN_SITE_ID meta-data values, giving
 * "" instead of null when a value cannot be read.
 */
package com.zennolio.gamesdk.base;

import android.content.Context;

import com.zennolio.game.sdk.utils.XXHttpUtils;

// App version and the agent / site ids from the manifest meta-data.
public class CommonFunctionUtils {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAgentId(Context context) {
        return meta(context, "XINXIN_AGENT_ID");
    }

    public static String getSiteId(Context context) {
        return meta(context, "XINXIN_SITE_ID");
    }

    private static String meta(Context context, String key) {
        String s = XXHttpUtils.getStringFromMateData(context, key);
        // A numeric meta-data value comes back as its text; for example, 1001 gives "1001".
        return s == null ? "" : s;
    }
}
