/*
 * Supplies an empty body for every IReport callback, so a concrete reporter overrides only the
 * events it cares about and silently ignores the rest. Nothing is abstract, so a subclass with no
 * overrides compiles and does nothing. When such reporters are placed behind LogReportAdapter,
 * each one receives the full stream of calls and drops the ones it does not override.
 */
package com.zennolio.logreport.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.logreport.IReport;

import org.json.JSONObject;

/** IReport with empty bodies; reporters override what they need. */
public abstract class AbstractReporter implements IReport {
    /**
     * No setup happens here, so a subclass that needs the Application, for example to start its
     * own library, must override this and keep the reference itself.
     */
    @Override
    public void initDataReport(Application application) {
    }

    @Override
    public void onNewIntentReport(Intent intent) {
    }

    @Override
    public void onSaveInstanceStateReport(Bundle outState) {
    }

    @Override
    public void onActivityResultReport(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResultReport(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {
    }

    /**
     * Ignored by default; a reporter that does its setup per Activity rather than per Application
     * overrides this instead of initDataReport.
     */
    @Override
    public void onCreateReport(Context context, Bundle savedInstanceState) {
    }

    @Override
    public void onStopReport() {
    }

    @Override
    public void onRestartReport() {
    }

    @Override
    public void onResumeReport() {
    }

    @Override
    public void onPauseReport() {
    }

    @Override
    public void onDestroyReport() {
    }

    /**
     * The same LoginReturn type also arrives through onRegisterSuccReport, so a reporter that
     * counts every sign-in must override both methods.
     */
    @Override
    public void onLoginReport(LoginReturn userInfo) {
    }

    @Override
    public void onLogoutResult() {
    }

    @Override
    public void onRegisterErrorReport(int code, String msg) {
    }

    @Override
    public void onRegisterSuccReport(LoginReturn userInfo) {
    }

    @Override
    public void onExitResult() {
    }

    @Override
    public void onLauncherCreateReport(Activity activity) {
    }

    @Override
    public void onLauncherResumeReport(Activity activity) {
    }

    @Override
    public void onLauncherNewIntentReport(Intent intent) {
    }

    /**
     * The general event entry. A reporter that overrides only specific callbacks such as
     * onPayReport drops every custom event that arrives here.
     */
    @Override
    public void onReport(String eventId, JSONObject eventData) {
    }

    /**
     * Unlike onReport, the payload arrives here as a String rather than a JSONObject, so a
     * subclass has to parse it itself if it needs fields.
     */
    @Override
    public void onRetainedReport(String eventId, String eventData) {
    }

    @Override
    public void onSubmitExtendDataReport(XXUserExtraData data) {
    }

    @Override
    public void onOrderReport(XXPayParams payInfo) {
    }

    @Override
    public void onSimulatePayReport(String mFee, boolean b) {
    }

    @Override
    public void onPayReport(XXPayParams payInfo, boolean isSubscribe) {
    }

    /**
     * Shares onReport's signature but is a separate callback, so overriding onReport alone does
     * not catch interval events.
     */
    @Override
    public void onIntervalReport(String eventId, JSONObject eventData) {
    }
}
