/*
 * Sends analytics events and a heartbeat as URL-encoded form POSTs, with all state in static
 * fields. init stores the Application and the URLs; events sent before that are dropped. trace
 * builds one form per event, then post sends it on a single background thread and hands the
 * response body to observers on the main thread. onLine starts a main-thread Runnable that posts
 * the heartbeat and schedules itself again every sessionTime until offLine removes it.
 */
package com.zennolio.reportbus;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zennolio.reportbus.async.observer.IReportObserver;
import com.zennolio.reportbus.util.Logger;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Event reporting: form POSTs of events to the trace URL and a heartbeat to the heart URL while online. */
public class ReportBus {

    /** Result of init: onFailure(errMsg) or onSuccess(). */
    public interface InitCallback {
        void onFailure(String errMsg);

        void onSuccess();
    }

    /**
     * A single thread sends requests one at a time in submission order, so a slow or timing-out
     * request (10 s limit each) delays all requests queued after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<IReportObserver> observers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> extraParams = new HashMap<>();
    /**
     * All are null until their setter runs; post sends a null value as an empty string, so events
     * before setUserUniqueId carry empty uid and uname.
     */
    private static String traceUrl, heartUrl, uid, uname, oaid;
    private static boolean debug;
    /** null until skipSession() or init() sets it; an explicit skipSession() wins over the driver. */
    private static Boolean skip;
    /**
     * The heartbeat period in milliseconds, 60000 by default; it also sets how long onLine waits
     * before the first beat.
     */
    private static long sessionTime = 60 * 1000L;
    private static IGameParam gameParam;

    private static final Runnable BEAT = new Runnable() {
        @Override
        public void run() {
            Map<String, String> form = new LinkedHashMap<>();
            // uid, uname and sessionTime are read at each beat, so changes made while online
            // appear in the next beat.
            form.put("uid", uid);
            form.put("uname", uname);
            form.put("session_time", String.valueOf(sessionTime));
            post(heartUrl, form, true);
            // Rescheduling itself keeps the heartbeat going until offLine removes it; the new
            // delay uses sessionTime as it is at this point.
            MAIN.postDelayed(this, sessionTime);
        }
    };

    public static void init(Context context, BusDriver driver, InitCallback callback) {
        // The check comes before anything is stored, so a failed init leaves the previous URLs and
        // Application in place.
        if (driver == null || driver.urlConfig == null || TextUtils.isEmpty(driver.urlConfig.getTraceUrl())) {
            callback.onFailure("ReportBus: no trace url");
            return;
        }
        Inspector.getInspector().application = (Application) context.getApplicationContext();
        traceUrl = driver.urlConfig.getTraceUrl();
        heartUrl = driver.urlConfig.getHeartUrl();
        debug = driver.debug;
        // A skipSession call made before init takes priority; the driver's value applies only when
        // skip is still null.
        if (skip == null) {
            skip = driver.skipSession;
        }
        callback.onSuccess();
    }

    public static void setGameParam(IGameParam param) {
        gameParam = param;
    }

    public static void setOaid(String id) {
        oaid = id;
    }

    public static void addBusObserver(IReportObserver observer) {
        observers.add(observer);
    }

    public static void setUserUniqueId(String id, String name) {
        uid = id;
        uname = name;
    }

    public static void setExtraParam(String key, String value) {
        // Putting an existing key replaces its value. These extras are merged last into each event
        // form, so they override both the base fields and the game params.
        extraParams.put(key, value);
    }

    public static void skipSession(boolean skipSessions) {
        skip = skipSessions;
    }

    public static void setSessionTime(long ms) {
        sessionTime = ms;
    }

    public static void onBus(String eventId) {
        onBus(eventId, null);
    }

    public static void onBus(String eventId, JSONObject data) {
        // interval is "0" here and "1" in onIntervalBus; that is the only difference between the
        // two calls.
        trace(eventId, data, "0");
    }

    public static void onIntervalBus(String eventId, JSONObject data) {
        trace(eventId, data, "1");
    }

    private static void trace(String eventId, JSONObject data, String interval) {
        if (traceUrl == null) {
            return; // before init: dropped
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("event", eventId);
        // A missing payload is sent as "{}", so the data field is always present.
        form.put("data", data == null ? "{}" : data.toString());
        form.put("interval", interval);
        form.put("uid", uid);
        form.put("uname", uname);
        form.put("oaid", oaid);
        try {
            if (gameParam != null) {
                // Game params are added after the base fields. A game param named "uid" therefore
                // replaces the user id, and an extra param with that key would replace it again.
                form.putAll(gameParam.getGameParams());
            }
        } catch (Exception e) {
            Logger.i("game params: " + e);
        }
        form.putAll(extraParams);
        post(traceUrl, form, false);
    }

    /** Starts the heartbeat (first beat after one session time) unless sessions are skipped. */
    public static void onLine() {
        // Removing any pending beat first means repeated onLine calls leave exactly one heartbeat
        // scheduled.
        offLine();
        // Boolean.FALSE.equals treats a null skip as "skip", so without init or skipSession(false)
        // no heartbeat runs; a sessionTime of 0 or less also keeps it off.
        if (heartUrl != null && Boolean.FALSE.equals(skip) && sessionTime > 0) {
            MAIN.postDelayed(BEAT, sessionTime);
        }
    }

    public static void offLine() {
        MAIN.removeCallbacks(BEAT);
    }

    private static void post(final String url, final Map<String, String> form, final boolean heart) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> e : form.entrySet()) {
                        // Keys and values are URL-encoded as UTF-8 and joined in insertion order,
                        // for example event=login&data=%7B%7D&interval=0&uid=&…
                        body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // The "\A" delimiter makes the whole response body one token; an empty body
                    // gives "".
                    Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                    final String answer = in.hasNext() ? in.next() : "";
                    in.close();
                    conn.disconnect();
                    if (debug) {
                        Logger.i(url + " " + form.get("event") + " -> " + answer);
                    }
                    // Observers run on the main thread, and only after a successful round trip;
                    // heart selects which of the two callbacks is used.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            for (IReportObserver o : observers) {
                                if (heart) {
                                    o.onHeartArrived(answer);
                                } else {
                                    o.onDataArrived(answer);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure is only logged: no retry is made and observers are not called.
                    Logger.i(url + " failed: " + e);
                }
            }
        });
    }
}
