/*
 * Reports whether the current window has a display cutout, and reads the system status bar height
 * in pixels.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

// Notch (display cutout) and status bar height.
public class NotchUtils {

    public static boolean hasNotch(Context context) {
        // Cutout insets exist from API 28, and only an Activity has a window to ask.
        if (Build.VERSION.SDK_INT < 28 || !(context instanceof Activity)) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        // Root insets are null until the decor view is attached, so early calls return false.
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
