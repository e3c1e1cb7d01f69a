/*
 * Sends a logout request carrying the current username and token, then reports the outcome through
 * the caller's callback. The activity parameter is not used by the request.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;

// Account requests to the SDK server.
public class ServicesUtil {

    public static void unLogin(Activity activity, final UnLoginServiceCallback callback) {
        // The response body is not read: any successful parse only calls onNext.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("logout")
                .addParams("uname", XXSDK.getInstance().getUsername())
                .addParams("token", XXSDK.getInstance().getToken())
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        // The error code and message pass through unchanged.
                        callback.onError(code, msg);
                    }

                    @Override
                    protected void onNext(BaseData bean) {
                        callback.onNext();
                    }
                });
    }
}
