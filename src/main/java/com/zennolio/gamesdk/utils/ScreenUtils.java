/*
 * Returns the configuration orientation constant, such as ORIENTATION_PORTRAIT or
 * ORIENTATION_LANDSCAPE.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

// Screen orientation.
public class ScreenUtils {

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
