/*
 * Forwards each IReport callback to every reporter given to addReport, one after another in the
 * order they were added, so callers can treat many reporters as one. Every method uses the same
 * plain loop. Arguments go on unchanged, there is no filtering, and no exceptions are caught, so
 * if one reporter throws, the reporters after it miss that call. With no reporters added, every
 * call does nothing.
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

import java.util.ArrayList;
import java.util.List;

/** Passes every call on to each added reporter, in the order they were added. */
public class LogReportAdapter implements IReport {
    /**
     * Insertion order is dispatch order, and nothing removes entries, so a reporter stays for the
     * adapter's whole life.
     */
    private final List<IReport> reports = new ArrayList<>();

    /**
     * Duplicates are not checked, so adding the same reporter twice makes it receive every call
     * twice.
     */
    public void addReport(IReport report) {
        reports.add(report);
    }

    @Override
    public void initDataReport(Application application) {
        // Only reporters present at this moment are initialised; a reporter added after
        // initDataReport never receives this call but still gets all later events.
        for (IReport r : reports) {
            r.initDataReport(application);
        }
    }

    @Override
    public void onNewIntentReport(Intent intent) {
        for (IReport r : reports) {
            r.onNewIntentReport(intent);
        }
    }

    @Override
    public void onSaveInstanceStateReport(Bundle outState) {
        for (IReport r : reports) {
            // All reporters write into the same Bundle, so when two use the same key, the reporter
            // later in the list overwrites the earlier one's value.
            r.onSaveInstanceStateReport(outState);
        }
    }

    @Override
    public void onActivityResultReport(int requestCode, int resultCode, Intent data) {
        for (IReport r : reports) {
            r.onActivityResultReport(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResultReport(int requestCode, String[] permissions, int[] grantResults) {
        for (IReport r : reports) {
            // The same arrays go to every reporter, so if one reporter changes an element, the
            // reporters after it see the changed value.
            r.onRequestPermissionsResultReport(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {
        for (IReport r : reports) {
            r.onConfigurationChangedReport(newConfig);
        }
    }

    @Override
    public void onCreateReport(Context context, Bundle savedInstanceState) {
        for (IReport r : reports) {
            // savedInstanceState may be null on a first creation; it is forwarded as is, so each
            // reporter must handle null itself.
            r.onCreateReport(context, savedInstanceState);
        }
    }

    @Override
    public void onStopReport() {
        for (IReport r : reports) {
            r.onStopReport();
        }
    }

    @Override
    public void onRestartReport() {
        for (IReport r : reports) {
            r.onRestartReport();
        }
    }

    @Override
    public void onResumeReport() {
        for (IReport r : reports) {
            r.onResumeReport();
        }
    }

    @Override
    public void onPauseReport() {
        for (IReport r : reports) {
            r.onPauseReport();
        }
    }

    @Override
    public void onDestroyReport() {
        for (IReport r : reports) {
            r.onDestroyReport();
        }
    }

    @Override
    public void onLoginReport(LoginReturn userInfo) {
        for (IReport r : reports) {
            r.onLoginReport(userInfo);
        }
    }

    @Override
    public void onLogoutResult() {
        for (IReport r : reports) {
            r.onLogoutResult();
        }
    }

    @Override
    public void onRegisterErrorReport(int code, String msg) {
        for (IReport r : reports) {
            r.onRegisterErrorReport(code, msg);
        }
    }

    @Override
    public void onRegisterSuccReport(LoginReturn userInfo) {
        for (IReport r : reports) {
            r.onRegisterSuccReport(userInfo);
        }
    }

    @Override
    public void onExitResult() {
        for (IReport r : reports) {
            r.onExitResult();
        }
    }

    @Override
    public void onLauncherCreateReport(Activity activity) {
        for (IReport r : reports) {
            r.onLauncherCreateReport(activity);
        }
    }

    @Override
    public void onLauncherResumeReport(Activity activity) {
        for (IReport r : reports) {
            r.onLauncherResumeReport(activity);
        }
    }

    @Override
    public void onLauncherNewIntentReport(Intent intent) {
        for (IReport r : reports) {
            r.onLauncherNewIntentReport(intent);
        }
    }

    @Override
    public void onReport(String eventId, JSONObject eventData) {
        for (IReport r : reports) {
            // One JSONObject instance is shared by all reporters; if a reporter puts a key into
            // it, the reporters later in the list see that key.
            r.onReport(eventId, eventData);
        }
    }

    @Override
    public void onRetainedReport(String eventId, String eventData) {
        for (IReport r : reports) {
            r.onRetainedReport(eventId, eventData);
        }
    }

    @Override
    public void onSubmitExtendDataReport(XXUserExtraData data) {
        for (IReport r : reports) {
            r.onSubmitExtendDataReport(data);
        }
    }

    @Override
    public void onOrderReport(XXPayParams payInfo) {
        for (IReport r : reports) {
            r.onOrderReport(payInfo);
        }
    }

    @Override
    public void onSimulatePayReport(String mFee, boolean b) {
        for (IReport r : reports) {
            // Both values pass through untouched; the adapter neither parses the fee string nor
            // reads the flag.
            r.onSimulatePayReport(mFee, b);
        }
    }

    @Override
    public void onPayReport(XXPayParams payInfo, boolean isSubscribe) {
        for (IReport r : reports) {
            // isSubscribe reaches every reporter unchanged, so the reporters themselves tell
            // subscriptions apart from one-off payments.
            r.onPayReport(payInfo, isSubscribe);
        }
    }

    @Override
    public void onIntervalReport(String eventId, JSONObject eventData) {
        for (IReport r : reports) {
            r.onIntervalReport(eventId, eventData);
        }
    }
}
