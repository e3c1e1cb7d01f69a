package com.zennolio.gamesdk.utils;

// Refuses a call that comes within ms of the last accepted one.
public class IsFastClickUtils {
    private static long last;

    public static synchronized boolean isFastClick(long ms) {
        long now = System.currentTimeMillis();
        if (now - last < ms) {
            return true;
        }
        last = now;
        return false;
    }
}
