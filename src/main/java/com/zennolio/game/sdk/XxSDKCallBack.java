/*
 * Callbacks the game implements for init, login, logout, pay and exit results.
 */
package com.zennolio.game.sdk;

import com.zennolio.game.sdk.verify.XxUser;

/**
 * 游戏实现的 SDK 回调
 */
public interface XxSDKCallBack {
    void onInitResult(int code);

    void onLoginResult(XxUser user, boolean success);

    void onLogoutResult(int code);

    void onPayResult(int code);

    void onExitResult(boolean exit);
}
