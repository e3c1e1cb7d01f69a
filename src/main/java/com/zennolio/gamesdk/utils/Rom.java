/*
 * Compares the device maker name, ignoring case.
 */
package com.zennolio.gamesdk.utils;

import android.os.Build;

// Phone maker checks.
public class Rom {

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
