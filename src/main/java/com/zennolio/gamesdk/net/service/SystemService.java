/*
 * Sends log lines to the server as do=log requests carrying type (error or info), tag and msg,
 * plus the default fields XxHttpUtils adds. Both public methods are fire-and-forget: the answer is
 * ignored, and failures go to CallBackAdapter's empty onError.
 */
package com.zennolio.gamesdk.net.service;

import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;

/**
 * 日志上报
 */
public class SystemService {
    private static SystemService mInstance;

    public static SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();
        }
        return mInstance;
    }

    public void upErrorToServerThread(String tag, String msg) {
        upLog("error", tag, msg);
    }

    public void upInfoToServerThread(String tag, String msg) {
        upLog("info", tag, msg);
    }

    /**
     * Runs on XxHttpUtils' thread pool, so it returns at once on the calling thread.
     */
    private void upLog(String type, String tag, String msg) {
        XxHttpUtils.getInstance().postBASE_URL().addDo("log")
                .addParams("type", type)
                .addParams("tag", tag)
                .addParams("msg", msg)
                .build().execute(new CallBackAdapter<BaseData>(BaseData.class) {
            @Override
            protected void onNext(BaseData bean) {
            }
        });
    }
}
