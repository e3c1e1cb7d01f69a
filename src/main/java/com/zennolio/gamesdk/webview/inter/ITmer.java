package com.zennolio.gamesdk.webview.inter;

// Called once when a TimerHandler delay has passed.
public interface ITmer {
    void onTimesUp();
}
