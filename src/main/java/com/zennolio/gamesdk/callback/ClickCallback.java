package com.zennolio.gamesdk.callback;

// Two-button dialog clicks.
public interface ClickCallback {
    void onLeftClick();

    void onRightClick();
}
