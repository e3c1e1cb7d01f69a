/*
 * Listener that XXSDK forwards coded results and login results to; a null user means the login
 * dialog was closed without signing in.
 */
package com.zennolio.game.sdk;

import com.zennolio.game.sdk.verify.XxUser;

/**
 * SDK 内部结果监听
 */
public interface XXSDKListener {
    void onResult(int code, String msg);

    void onAuthResult(XxUser user);
}
