/*
 * Builds a form POST whose body starts with appid, platform, time, sign and version, followed by
 * the caller's fields. It sends the POST on a shared thread pool and reads the whole reply as one
 * JSON object. A missing ret counts as 1. When ret is 1 the same JSON is parsed into the
 * callback's class and passed to onNext; any other ret goes to onError with the msg field, and any
 * exception gives onError with -1. Results and the optional loading dialog are handled on the main
 * thread, and the dialog is closed before the callback runs.
 */
package com.zennolio.gamesdk.net.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.net.utilss.MD5;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// SDK HTTP client: form POST on a background thread, JSON answer, callback on the main thread.
public class XxHttpUtils {
    private static final XxHttpUtils INSTANCE = new XxHttpUtils();
    /**
     * A cached pool runs each request on an idle thread or a new one, so concurrent requests don't
     * wait for each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static XxHttpUtils getInstance() {
        return INSTANCE;
    }

    public Builder postBASE_URL() {
        // The domain is read when the builder is made, so a later change to BaseService.DOMAIN
        // only affects later requests.
        return post().url(BaseService.getInstance().postBASE_URL());
    }

    public Builder post() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, String> defaults = new LinkedHashMap<>();
        /**
         * Kept apart from defaults until build, so overWriteSign and overWriteTime only touch the
         * default fields.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private String url;
        private Activity activity;
        private String message;

        /**
         * Each builder stamps its own time in whole seconds. sign is the MD5 hex of appId + time +
         * channelId; for example, appId "7", time "100" and channel "67" hash the string "710067".
         */
        Builder() {
            String time = "" + System.currentTimeMillis() / 1000;
            defaults.put("appid", XxBaseInfo.gAppId);
            defaults.put("platform", XxBaseInfo.gChannelId);
            defaults.put("time", time);
            defaults.put("sign", MD5.getMD5String(XxBaseInfo.gAppId + time + XxBaseInfo.gChannelId));
            defaults.put("version", XxBaseInfo.gVersion);
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addDo(String action) {
            return addParams("do", action);
        }

        /**
         * The flag has no effect; this gives the same result as addDo(action).
         */
        public Builder addDo(String action, boolean unused) {
            return addDo(action);
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Replaces the sign computed in the constructor; it is not re-derived if time is
         * overwritten later.
         */
        public Builder overWriteSign(String sign) {
            defaults.put("sign", sign);
            return this;
        }

        public Builder overWriteTime(String time) {
            defaults.put("time", time);
            return this;
        }

        public Builder isShowprogressDia(boolean show, Activity activity, String message) {
            // A null activity means execute shows and closes no loading dialog.
            this.activity = show ? activity : null;
            this.message = message;
            return this;
        }

        public Builder isShowprogressDia(boolean show, Activity activity) {
            return isShowprogressDia(show, activity, "加载中...");
        }

        public Request build() {
            // Merges the caller's fields into defaults. A field with a default's key, such as
            // time, replaces its value but keeps its place, because LinkedHashMap keeps the first
            // insertion order; new keys follow the defaults.
            defaults.putAll(params);
            return new Request(this);
        }
    }

    public static class Request {
        private final Builder builder;

        Request(Builder builder) {
            this.builder = builder;
        }

        public <T> void execute(final Callback<T> callback) {
            final Activity act = builder.activity;
            if (act != null) {
                XxUtils.runOnMain(new Runnable() {
                    public void run() {
                        XxLoadingDialog.showDialogForLoading(act, builder.message, false);
                    }
                });
            }
            EXECUTOR.execute(new Runnable() {
                public void run() {
                    int code;
                    String msg = "";
                    T bean = null;
                    try {
                        StringBuilder body = new StringBuilder();
                        for (Map.Entry<String, String> e : builder.defaults.entrySet()) {
                            // Each key and value is URL-encoded as UTF-8 and joined with &. A null
                            // value is sent as an empty one, so a null token gives token=.
                            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                    .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                        }
                        HttpURLConnection conn = (HttpURLConnection) new URL(builder.url).openConnection();
                        // Connect and read each time out after 10 s, which ends in the exception
                        // path with code -1.
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.toString().getBytes("UTF-8"));
                        out.close();
                        // \A matches only at the start of input, so the single token is the whole
                        // body. An empty body makes next() throw, and HttpURLConnection's
                        // getInputStream throws for HTTP error statuses; both end with -1.
                        String json = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                        conn.disconnect();
                        JsonObject answer = JsonUtils.fromJson(json, JsonObject.class);
                        // An answer without ret counts as success.
                        int ret = answer.has("ret") ? answer.get("ret").getAsInt() : 1;
                        if (answer.has("msg") && !answer.get("msg").isJsonNull()) {
                            msg = answer.get("msg").getAsString();
                        }
                        // Only ret 1 builds a bean. Otherwise onError gets the server's ret and
                        // msg, and no object of the callback's class is made.
                        if (ret == 1) {
                            bean = JsonUtils.fromJson(json, callback.clazz);
                        }
                        code = ret;
                    } catch (Exception e) {
                        code = -1;
                        // String.valueOf turns a null exception message into the text "null".
                        msg = String.valueOf(e.getMessage());
                    }
                    final int fCode = code;
                    final String fMsg = msg;
                    final T fBean = bean;
                    MAIN.post(new Runnable() {
                        public void run() {
                            // Closed before either callback runs, on the same activity it was
                            // shown on.
                            if (act != null) {
                                XxLoadingDialog.cancelDialogForLoading(act);
                            }
                            if (fCode == 1) {
                                callback.onNext(fBean);
                            } else {
                                callback.onError(fCode, fMsg);
                            }
                        }
                    });
                }
            });
        }
    }
}
