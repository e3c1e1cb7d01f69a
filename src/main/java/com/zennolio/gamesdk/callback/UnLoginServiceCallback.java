package com.zennolio.gamesdk.callback;

// Result of the server logout.
public interface UnLoginServiceCallback {
    void onNext();

    void onError(int code, String msg);
}
