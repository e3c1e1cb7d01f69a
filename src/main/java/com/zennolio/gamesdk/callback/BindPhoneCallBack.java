package com.zennolio.gamesdk.callback;

// Result of the phone binding, for the game.
public interface BindPhoneCallBack {
    void bindPhoneSucc(int code, String msg);

    void bindPhoneError(int code, String msg);
}
