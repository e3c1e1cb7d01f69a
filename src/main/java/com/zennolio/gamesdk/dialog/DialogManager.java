/*
 * Builds the SDK's AlertDialogs on the given activity: the user agreement, a general dialog with
 * optional buttons, and the anti-addiction notice. The agreement dialog cannot be dismissed
 * without a choice. Agreeing saves INSTALL_TREATY as "1" before calling back, and refusing
 * finishes the activity.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.SPUtils;

/**
 * 协议、通用提示、防沉迷提示对话框
 */
public class DialogManager {
    private static DialogManager mInstance;

    public static DialogManager getDefault() {
        if (mInstance == null) {
            mInstance = new DialogManager();
        }
        return mInstance;
    }

    public void showAgreementDialog(final Activity activity, String gamedict, final AgreementCheckCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("用户协议")
                .setMessage(gamedict)
                .setPositiveButton("同意", (d, w) -> {
                    // Saved before agreeClick, so code running in the callback already sees the
                    // stored consent.
                    SPUtils.put(activity, "INSTALL_TREATY", "1");
                    callBack.agreeClick();
                })
                .setNegativeButton("拒绝", (d, w) -> activity.finish())
                .show();
    }

    public void showCommonDialog(Activity activity, String title, String content, boolean cancelable,
                                 boolean showLeft, boolean showRight, final ClickCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(content);
        // callback is read only when a button is shown, so it may be null when both flags are
        // false; such a dialog then closes only if cancelable is true.
        if (showLeft) {
            builder.setNegativeButton("取消", (d, w) -> callback.onLeftClick());
        }
        if (showRight) {
            builder.setPositiveButton("确定", (d, w) -> callback.onRightClick());
        }
        builder.show();
    }

    public void showPreventIndulgenceTipsDialog(Activity activity, String buttons, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("防沉迷提示")
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(buttons) ? "我知道了" : buttons, null)
                .show();
    }

    public void showPreventIndulgenceTipsDialog(Context context, final HeartArrivedBean info) {
        // Falls back to XxBaseInfo.gContext when context is not an Activity, and that value must
        // then be an Activity. runOnUiThread lets callers use this from a background thread.
        final Activity activity = (Activity) (context instanceof Activity ? context : XxBaseInfo.gContext);
        activity.runOnUiThread(() -> showPreventIndulgenceTipsDialog(activity, info.getInfo().sm_buttons, info.getInfo().sm_message));
    }
}
