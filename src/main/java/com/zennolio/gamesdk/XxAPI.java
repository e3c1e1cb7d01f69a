/*
 * Runs one runtime permission request at a time. requestPermissions stores the callback and asks
 * with request code 10086, and XXSDK.onRequestPermissionsResult passes the answer back here.
 * hasPermission is called whatever the grant results are.
 */
package com.zennolio.gamesdk;

import android.app.Activity;

import com.zennolio.gamesdk.utils.permissions.callback.XxPermissionCallbackAdapter;

/**
 * 权限申请；拒绝也继续初始化
 */
public class XxAPI {
    private static final int REQUEST_CODE = 10086;
    private static XxAPI mInstance;
    private XxPermissionCallbackAdapter mCallback;

    public static XxAPI getInstance() {
        if (mInstance == null) {
            mInstance = new XxAPI();
        }
        return mInstance;
    }

    public void requestPermissions(Activity activity, String[] perms, XxPermissionCallbackAdapter callback) {
        mCallback = callback;
        activity.requestPermissions(perms, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && mCallback != null) {
            // The field is cleared before the call, so a repeated result does nothing and the
            // callback may start a new request.
            XxPermissionCallbackAdapter callback = mCallback;
            mCallback = null;
            callback.hasPermission();
        }
    }
}
