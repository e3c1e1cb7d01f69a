/*
 * Asks the server for the latest version, sending the app's version, and shows an update dialog
 * when the returned version_code is higher than the installed versionCode. Choosing update opens
 * the returned url with whatever app handles it, and cancel just closes the dialog.
 */
package com.zennolio.gamesdk.versionupdate.versionupdates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;

/**
 * 版本检查：有新版本时提示更新
 */
public class VersionUpdateManager {
    private static VersionUpdateManager mInstance;

    public static VersionUpdateManager getDefault() {
        if (mInstance == null) {
            mInstance = new VersionUpdateManager();
        }
        return mInstance;
    }

    public void checkVersion(final Activity activity) {
        XxHttpUtils.getInstance().postBASE_URL().addDo("version")
                .addParams("version", CommonFunctionUtils.getVersion(activity))
                .build().execute(new CallBackAdapter<VersionBean>(VersionBean.class) {
            @Override
            protected void onNext(final VersionBean bean) {
                int code = 0;
                try {
                    // If the package lookup fails, code stays 0, so any positive server version
                    // triggers the prompt.
                    code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: with 5 installed, a server value of 7 shows the dialog and a value of 5
                // does not. The finishing check avoids showing a dialog on an activity that is
                // going away, which would throw.
                if (bean.version_code > code && !activity.isFinishing()) {
                    new AlertDialog.Builder(activity)
                            .setTitle("发现新版本")
                            .setMessage(bean.content)
                            .setPositiveButton("更新", (d, w) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url))))
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
    }

    /**
     * The response shape, adding version_code, url and content to the base fields.
     */
    public static class VersionBean extends BaseData {
        public int version_code;
        public String url, content;
    }
}
