/*
 * Reads values from the application's meta-data in the manifest. getObjectFromMateData returns
 * null when the package lookup throws, when the app has no meta-data bundle, or when the key is
 * missing. The typed readers turn that null into 0, null or false.
 */
package com.zennolio.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

// Readers of the application's manifest meta-data.
public class XXHttpUtils {

    public static Object getObjectFromMateData(Context context, String key) {
        try {
            Bundle b = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return b == null ? null : b.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getIntFromMateData(Context context, String key) {
        Object o = getObjectFromMateData(context, key);
        // Only a Number is converted; a String value such as "abc", or a missing key, gives 0.
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    public static String getStringFromMateData(Context context, String key) {
        Object o = getObjectFromMateData(context, key);
        return o == null ? null : String.valueOf(o);
    }

    public static boolean getBooleanFromMateData(Context context, String key) {
        Object o = getObjectFromMateData(context, key);
        // Boolean.parseBoolean ignores case, so a Boolean true or the text "TRUE" gives true and
        // anything else gives false.
        return o != null && Boolean.parseBoolean(o.toString());
    }
}
