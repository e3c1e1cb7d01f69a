/*
 * Keeps at most one progress dialog: each show dismisses the previous one first, and cancel clears
 * the reference even when dismissal fails.
 */
package com.zennolio.gamesdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

// One shared loading dialog.
public class XxLoadingDialog {
    private static ProgressDialog mDialog;

    public static void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        cancelDialogForLoading(activity);
        // No new dialog is shown on a finishing activity; the old one was already removed above.
        if (activity.isFinishing()) {
            return;
        }
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(msg);
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    public static void cancelDialogForLoading(Activity activity) {
        if (mDialog != null && mDialog.isShowing()) {
            // dismiss can throw once its window is gone, and that error is ignored.
            try {
                mDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        mDialog = null;
    }
}
