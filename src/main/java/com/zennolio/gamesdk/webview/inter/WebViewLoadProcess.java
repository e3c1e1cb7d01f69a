package com.zennolio.gamesdk.webview.inter;

// Told when the game page has finished loading.
public interface WebViewLoadProcess {
    void onLoadFinish();
}
