/*
 * Process-wide singleton that holds the signed-in XxUser and one XXSDKListener. Login code stores
 * the user with setUser before calling onAuthResult, so the listener can already read getToken and
 * getUsername. onResult and onAuthResult are dropped silently while no listener is set. Activity
 * callbacks are passed on to the log reporter, and permission results go to XxAPI before the
 * report. onCreate, onStart, onResume, onPause, onDestroy and onWindowFocusChanged do nothing.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennolio.game.sdk.plugin.XinxinUser;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.logreport.LogReportUtils;

/**
 * SDK 核心：保存用户与监听，分发结果，转发生命周期
 */
public class XXSDK {
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static XXSDK mInstance;
    private XXSDKListener mListener;
    /**
     * Null until a login succeeds and again after setUserNull; getUsername and getToken then
     * return "".
     */
    private XxUser mUser;

    public static XXSDK getInstance() {
        if (mInstance == null) {
            mInstance = new XXSDK();
        }
        return mInstance;
    }

    public void setSDKListener(XXSDKListener listener) {
        mListener = listener;
    }

    public void onResult(int code, String msg) {
        if (mListener != null) {
            mListener.onResult(code, msg);
        }
    }

    public void onAuthResult(XxUser user) {
        if (mListener != null) {
            mListener.onAuthResult(user);
        }
    }

    public XxUser getUser() {
        return mUser;
    }

    public void setUser(XxUser user) {
        mUser = user;
    }

    public void setUserNull() {
        mUser = null;
    }

    // The signed-in player's name and token for requests and pages, "" when nobody is signed in.
    public String getUsername() {
        return mUser == null ? "" : mUser.getUsername();
    }

    public String getToken() {
        return mUser == null ? "" : mUser.getToken();
    }

    public Application getApplication() {
        // XxBaseInfo.gContext must hold an Activity, or this cast throws ClassCastException.
        return ((Activity) XxBaseInfo.gContext).getApplication();
    }

    public Context getContext() {
        return XxBaseInfo.gContext;
    }

    //三方渠道初始化
    public void init(Activity activity) {
        // The code 1 result is sent as soon as XinxinUser.init returns; nothing here reports a
        // failure code.
        XinxinUser.getInstance().init(activity);
        onResult(1, "init success");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogReportUtils.getDefault().onActivityResultReport(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        LogReportUtils.getDefault().onNewIntentReport(intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        LogReportUtils.getDefault().onSaveInstanceStateReport(outState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // XxAPI runs first, so a pending permission callback fires before the result is reported.
        XxAPI.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogReportUtils.getDefault().onRequestPermissionsResultReport(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogReportUtils.getDefault().onConfigurationChangedReport(newConfig);
    }

    public void onStop() {
        LogReportUtils.getDefault().onStopReport();
    }

    public void onRestart() {
        LogReportUtils.getDefault().onRestartReport();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
