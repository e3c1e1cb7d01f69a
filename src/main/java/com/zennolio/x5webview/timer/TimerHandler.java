package com.zennolio.x5webview.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.gamesdk.webview.inter.ITmer;

// One-shot timer: calls onTimesUp on the main thread after the delay.
public class TimerHandler {
    public void start(Context context, long delayMs, final ITmer tmer) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tmer.onTimesUp();
            }
        }, delayMs);
    }
}
