/*
 * Shows a short toast from any thread by handing the work to XxUtils.runOnMain, so callers need
 * not be on the UI thread.
 */
package com.zennolio.gamesdk.statistics.util;

import android.content.Context;
import android.widget.Toast;

import com.zennolio.gamesdk.utils.XxUtils;

// Short toasts, shown on the main thread.
public class ToastUtils {

    public static void toastShow(final Context context, final String msg) {
        // Toast.makeText needs a looper thread; runOnMain runs inline when already on main and
        // posts otherwise.
        XxUtils.runOnMain(new Runnable() {
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
