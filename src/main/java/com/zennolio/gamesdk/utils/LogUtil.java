/*
 * Writes info and error logs only after init has run; before that every call is dropped.
 * String.valueOf turns a null message into "null".
 */
package com.zennolio.gamesdk.utils;

import android.util.Log;

// SDK log, tag "xinxin".
public class LogUtil {
    private static boolean enabled;

    public static void init() {
        enabled = true;
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i("xinxin", String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e("xinxin", String.valueOf(msg));
        }
    }
}
