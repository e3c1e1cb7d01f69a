package com.zennolio.gamesdk.callback;

// Auto-login dialog: time out or switch account.
public interface XxSwiAccountCallBack {
    void timeOutLogin();

    void swiAccount();
}
