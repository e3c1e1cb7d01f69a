/*
 * A single entry point fans every SDK lifecycle and reporting call out to the reporters it holds.
 * The constructor loads reporter classes by name through reflection and adds each one that loads
 * to a LogReportAdapter. Every IReport method then hands its arguments to that adapter.
 * onCreateReport does one extra step first: when a channel id is present, it uploads a stored
 * crash log and deletes it after the server replies successfully. Callers normally reach the
 * shared instance through getDefault, which creates it lazily.
 */
package com.zennolio.logreport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxCrashHandlerInfoUtils;

import org.json.JSONObject;

public class LogReportUtils implements IReport {
    /**
     * volatile makes a thread that reads the field after the unlocked check see a fully
     * constructed instance.
     */
    private static volatile LogReportUtils defaultInstance = null;
    private LogReportAdapter reportSDK = new LogReportAdapter();

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one.
     */
    public static LogReportUtils getDefault() {
        if (defaultInstance == null) {
            synchronized (LogReportUtils.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LogReportUtils();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * The constructor is public, so instances besides the shared one can be made, and each one
     * loads its own reporters.
     */
    public LogReportUtils() {
        // Reporters are added in this order, LogReportSDK and then BusReporter.
        String[] reportNames = new String[]{
                "com.zennolio.logreport.LogReportSDK",
                "com.zennolio.logreport.BusReporter",
        };
        for (String reportName : reportNames) {
            try {
                // newInstance needs a public no-argument constructor. A class that is absent,
                // cannot be created or is not an IReport throws, and the empty catch skips it, so
                // a build without one reporter still starts with the other.
                IReport report = (IReport) Class.forName(reportName).newInstance();
                reportSDK.addReport(report);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化对应项目数据收集方式
     *
     * @param application
     */
    @Override
    public void initDataReport(Application application) {
        // Each forwarding method returns without reporting when the adapter is null.
        if (reportSDK == null) {
            return;
        }
        reportSDK.initDataReport(application);
    }

    /**
     * activity onNewIntent 生命周期
     *
     * @param intent
     */
    @Override
    public void onNewIntentReport(Intent intent) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onNewIntentReport(intent);
    }

    /**
     * activity onSaveInstanceState 生命周期
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceStateReport(Bundle outState) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onSaveInstanceStateReport(outState);
    }

    /**
     * activity onActivityResult 生命周期
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResultReport(int requestCode, int resultCode, Intent data) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onActivityResultReport(requestCode, resultCode, data);
    }

    /**
     * activity onRequestPermissionsResult 生命周期
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResultReport(int requestCode,
                                                 String[] permissions, int[] grantResults) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onRequestPermissionsResultReport(requestCode, permissions, grantResults);
    }

    /**
     * activity onConfigurationChanged 生命周期
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onConfigurationChangedReport(newConfig);
    }

    /**
     * activity onCreate 生命周期
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreateReport(final Context context, Bundle savedInstanceState) {
        try {
            // The crash upload only happens when getObjectFromMateData returns a non-null value
            // for "XINXIN_CHANNELID"; otherwise the code goes straight to the adapter call.
            Object channelId = XXHttpUtils.getObjectFromMateData(context, "XINXIN_CHANNELID");
            if (channelId != null) {
                //上传系统错误信息
                String errContent = XxCrashHandlerInfoUtils.getCrashHandlerInfo(context);
                // A null or empty stored crash log sends no request.
                if (!TextUtils.isEmpty(errContent)) {
                    // POSTs the log to SDK_ERRORLOG_URL with type "3" and the time saved under
                    // "ERRORLOGTIME". That time is sent as an empty string when nothing was saved.
                    XxHttpUtils.getInstance().post()
                            .url(BaseService.getInstance().SDK_ERRORLOG_URL())
                            .addParams("msg", errContent)
                            .addParams("type", "3")
                            .addParams("error_time", SPUtils.get(context, "ERRORLOGTIME", "").toString())
                            .build()
                            .execute(new Callback<BaseData>(BaseData.class) {
                                // On error the stored log is kept, so a later onCreateReport call
                                // would send it again.
                                @Override
                                protected void onError(int code, String msg) {
                                }

                                @Override
                                protected void onNext(BaseData bean) {
                                    Log.i("xinxin", "错误日志上报");
                                    // The log is deleted only after a successful reply, so it is
                                    // not lost if the request fails.
                                    XxCrashHandlerInfoUtils.delCrashHandlerInfo(context);
                                }
                            });

                }
            }
        } catch (Exception e) {
            // Any exception from the metadata lookup or the request set-up is printed and
            // swallowed, so the adapter's onCreateReport below still runs.
            e.printStackTrace();
        }

        if (reportSDK == null) {
            return;
        }
        reportSDK.onCreateReport(context, savedInstanceState);
    }

    /**
     * activity onStop 生命周期
     */
    @Override
    public void onStopReport() {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onStopReport();
    }

    /**
     * activity onRestart 生命周期
     */
    @Override
    public void onRestartReport() {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onRestartReport();
    }

    /**
     * activity onResume 生命周期
     */
    @Override
    public void onResumeReport() {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onResumeReport();
    }

    /**
     * activity onPause 生命周期
     */
    @Override
    public void onPauseReport() {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onPauseReport();
    }

    /**
     * activity onDestroy 生命周期
     */
    @Override
    public void onDestroyReport() {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onDestroyReport();
    }

    /**
     * SDK登录结果回调
     *
     * @param userInfo
     */
    @Override
    public void onLoginReport(LoginReturn userInfo) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onLoginReport(userInfo);
    }

    /**
     * SDK登出
     */
    @Override
    public void onLogoutResult() {
        // This null check has the same effect as the early-return form used by the other methods.
        if (reportSDK != null) {
            reportSDK.onLogoutResult();
        }
    }

   @Override
    public void onRegisterErrorReport(int code, String msg) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onRegisterErrorReport(code, msg);
    }

    @Override
    public void onRegisterSuccReport(LoginReturn userInfo) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onRegisterSuccReport(userInfo);
    }

    /**
     * SDK退出
     */
    @Override
    public void onExitResult() {
        if (reportSDK != null) {
            reportSDK.onExitResult();
        }
    }

   @Override
    public void onLauncherCreateReport(Activity activity) {
        if (reportSDK != null) {
            reportSDK.onLauncherCreateReport(activity);
        }
    }

   @Override
    public void onLauncherResumeReport(Activity activity) {
        if (reportSDK != null) {
            reportSDK.onLauncherResumeReport(activity);
        }
    }

   @Override
    public void onLauncherNewIntentReport(Intent intent) {
        if (reportSDK != null) {
            reportSDK.onLauncherNewIntentReport(intent);
        }
    }

    /**
     * SDK util report
     *
     * @param eventId   事件ID
     * @param eventData 事件内容
     */
    @Override
    public void onReport(String eventId, JSONObject eventData) {
        // When this reaches BusReporter, an eventId of "SDK_SESSION_SWITCH" is read as session
        // settings rather than sent as an event.
        if (reportSDK != null) {
            reportSDK.onReport(eventId, eventData);
        }
    }

    /**
     * SDK util report
     *
     * @param eventData 事件内容
     */
    @Override
    public void onRetainedReport(String eventId, String eventData) {
        if (reportSDK != null) {
            reportSDK.onRetainedReport(eventId, eventData);
        }
    }

    /**
     * 上报用户创角/进入游戏数据
     *
     * @param data
     */
    @Override
    public void onSubmitExtendDataReport(XXUserExtraData data) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onSubmitExtendDataReport(data);
    }

    /**
     * 创建预订单进行支付
     *
     * @param payInfo
     */
    @Override
    public void onOrderReport(XXPayParams payInfo) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onOrderReport(payInfo);
    }


    @Override
    public void onSimulatePayReport(String mFee, boolean b) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onSimulatePayReport(mFee, b);
    }

   @Override
    public void onPayReport(XXPayParams payInfo, boolean isSubscribe) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onPayReport(payInfo, isSubscribe);
    }


    /**
     * Convenience overload that sends null as eventData, so reporters receive the interval event
     * with no payload.
     */
    public void onIntervalReport(String eventId) {
        onIntervalReport(eventId, null);
    }

    @Override
    public void onIntervalReport(String eventId, JSONObject eventData) {
        if (reportSDK != null) {
            reportSDK.onIntervalReport(eventId, eventData);
        }
    }
}
