/*
 * Declares the hooks a reporting backend implements: activity lifecycle mirrors, launcher events,
 * account results, order and pay events, and free-form events. Every method returns void, so an
 * implementation can only observe the events and cannot change the flow that calls it.
 */
package com.zennolio.logreport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.gamesdk.net.model.LoginReturn;

import org.json.JSONObject;

/** Reporting hooks: lifecycle, account, pay and custom events. */
public interface IReport {
    /**
     * Takes the Application, so it can be called before any activity exists.
     */
    void initDataReport(Application application);
    void onNewIntentReport(Intent intent);
    void onSaveInstanceStateReport(Bundle outState);
    void onActivityResultReport(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResultReport(int requestCode, String[] permissions, int[] grantResults);
    void onConfigurationChangedReport(Configuration newConfig);
    void onCreateReport(Context context, Bundle savedInstanceState);
    void onStopReport();
    void onRestartReport();
    void onResumeReport();
    void onPauseReport();
    void onDestroyReport();
    /**
     * Login and register success both pass a LoginReturn, while register failure passes a code and
     * message instead.
     */
    void onLoginReport(LoginReturn userInfo);
    void onLogoutResult();
    void onRegisterErrorReport(int code, String msg);
    void onRegisterSuccReport(LoginReturn userInfo);
    void onExitResult();
    /**
     * The launcher hooks take the launcher activity or its intent, apart from the general
     * lifecycle mirrors above.
     */
    void onLauncherCreateReport(Activity activity);
    void onLauncherResumeReport(Activity activity);
    void onLauncherNewIntentReport(Intent intent);
    /**
     * Event data arrives as a JSONObject here, whereas onRetainedReport takes it as a plain
     * string.
     */
    void onReport(String eventId, JSONObject eventData);
    void onRetainedReport(String eventId, String eventData);
    void onSubmitExtendDataReport(XXUserExtraData data);
    void onOrderReport(XXPayParams payInfo);
    void onSimulatePayReport(String mFee, boolean b);
    void onPayReport(XXPayParams payInfo, boolean isSubscribe);
    void onIntervalReport(String eventId, JSONObject eventData);
}
