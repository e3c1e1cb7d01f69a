/*
 * Callbacks that report X5 core initialization results to callers.
 */
package com.zennolio.x5webview;

public interface X5InitListener {
    void onInitStart();

    void onInitSuccess();

    void onInitFail();

    void onX5CoreInstalled();
}
