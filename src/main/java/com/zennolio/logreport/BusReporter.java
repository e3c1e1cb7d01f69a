/*
 * Bridges the SDK's reporting calls to the ReportBus library. onCreateReport does the set-up: it
 * initializes ReportBus with the SDK's event and heartbeat URLs, registers a GameParam and the
 * OAID, subscribes to data and heartbeat callbacks, and sends a first-run or repeat-launch event.
 * Later calls forward events, interval events, login identity and logout to ReportBus. An
 * SDK_SESSION_SWITCH event is not forwarded; it is consumed as session settings, stored in the two
 * fields and pushed to ReportBus.
 */
package com.zennolio.logreport;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.logreport.impl.AbstractReporter;
import com.zennolio.reportbus.BusDriver;
import com.zennolio.reportbus.ReportBus;
import com.zennolio.reportbus.async.observer.IReportObserver;
import com.zennolio.reportbus.util.Logger;
import com.zennolio.reportbus.util.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class BusReporter extends AbstractReporter {


    /**
     * Session settings start as switch true and 1 * 60 * 1000 = 60000 ms; only an
     * SDK_SESSION_SWITCH event in onReport replaces them.
     */
    private boolean SDK_SESSION_WITHCH = true;
    private long SDK_SESSION_TIME = 1 * 60 * 1000L;


    @Override
    public void initDataReport(Application application) {

    }

    @Override
    public void onCreateReport(final Context context, Bundle savedInstanceState) {
        // ReportBus starts with debug on, the memory cache skipped and setSkipSession(true). The
        // URL config pairs BaseService's event-trace and heartbeat endpoints. Success and failure
        // are only logged, so a failed init does not stop the calls that follow.
        ReportBus.init(context, new BusDriver.Builder()
                .setDebug(true)
                .skipMemoryCache(true)
                .setSkipSession(true)
                .setUrlConfig(UrlConfig.createUriConfig(BaseService.getInstance().EVENT_TRACE(), BaseService.getInstance().EVENT_HEART()))
                .build(), new ReportBus.InitCallback() {
            @Override
            public void onFailure(String errMsg) {
                LogUtil.i(errMsg);
            }

            @Override
            public void onSuccess() {
                LogUtil.i("BusReporter 初始化成功");
            }
        });
        // GameParam builds its map lazily, on the first getGameParams call.
        ReportBus.setGameParam(new GameParam());
        ReportBus.setOaid(XxBaseInfo.gOAId);
        ReportBus.addBusObserver(new IReportObserver() {
            @Override
            public void onDataArrived(String result) {
                LogUtil.i("ReportBus :" + result);
            }

            @Override
            public void onHeartArrived(String heartbeat) {
                try {
                    // A parse failure or a missing info object lands in the catch below, so a bad
                    // heartbeat is printed and dropped rather than escaping the observer callback.
                    HeartArrivedBean heartArrivedBean = JsonUtils.fromJson(heartbeat, HeartArrivedBean.class);
//                    防沉迷信息回调
                    if (heartArrivedBean.getInfo().getIs_sm_pop() == 1) {
                        DialogManager.getDefault().showPreventIndulgenceTipsDialog(context, heartArrivedBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The "active_app" flag defaults to true. The first onCreateReport on an install therefore
        // sends event "9" and stores false, and every later call sends "10".
        boolean isactiveReport = (boolean) SPUtils.get(context, "active_app", true);
        if (isactiveReport) {
            ReportBus.onBus("9");
            SPUtils.put(context, "active_app", false);
        } else {
            ReportBus.onBus("10");
        }

    }

    @Override
    public void onResumeReport() {


    }

    @Override
    public void onReport(String eventId, JSONObject eventData) {
        // Example: SDK_SESSION_TIME 3000 with switch false gives time 3000 and a switch forced to
        // true, because 3000 < 5000. Time 60000 with switch false gives skipSession(false) and
        // setSessionTime(60000).
        if (eventId != null && eventId.equals("SDK_SESSION_SWITCH")) {
            try {

                // getLong and getBoolean throw JSONException when a key is missing. If only the
                // switch key is missing, the time field is already overwritten but neither
                // ReportBus call runs.
                SDK_SESSION_TIME = eventData.getLong("SDK_SESSION_TIME");
                SDK_SESSION_WITHCH = eventData.getBoolean("SDK_SESSION_SWITCH");
                Log.i("xinxin", "SDK_SESSION_TIME: " + SDK_SESSION_TIME);
                if (SDK_SESSION_TIME < 5000L) {
                    SDK_SESSION_WITHCH = true;
                }


                ReportBus.skipSession(SDK_SESSION_WITHCH);
                ReportBus.setSessionTime(SDK_SESSION_TIME);
            } catch (JSONException e) {
                Logger.i("ReportBus :" + e.getMessage());

            }
        } else {
            // Every other eventId, null included, goes straight to ReportBus with its data.
            ReportBus.onBus(eventId, eventData);
        }
    }

    @Override
    public void onIntervalReport(String eventId, JSONObject eventData) {
        ReportBus.onIntervalBus(eventId, eventData);
    }

    @Override
    public void onLoginReport(LoginReturn userInfo) {
        // The user id and the "fcm" extra are set before onLine, so the online report carries this
        // user. The extra is the getLogin value turned into a string.
        ReportBus.setUserUniqueId(userInfo.getUid(), userInfo.getUname());
        if (userInfo != null && userInfo.getSm_s() != null) {
            ReportBus.setExtraParam("fcm", userInfo.getSm_s().getLogin() + "");
        }
        ReportBus.onLine();
    }

    @Override
    public void onLogoutResult() {
        ReportBus.offLine();
    }

    @Override
    public void onOrderReport(XXPayParams payParams) {

    }

}
