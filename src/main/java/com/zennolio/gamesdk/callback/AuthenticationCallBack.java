package com.zennolio.gamesdk.callback;

// Result of the real-name verification, for the game.
public interface AuthenticationCallBack {
    void realNameAuthenticatSucc(int ret, String msg);

    void realNameAuthenticatError(int ret, String msg);
}
