package com.zennolio.gamesdk.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Full-screen web page of the red packet / mixed SDK screens.
public class XxWebActivity_redpacket extends Activity {

    public static void startAct(Context context, String url, String rpId) {
        Intent intent = new Intent(context, XxWebActivity_redpacket.class);
        intent.putExtra("url", url);
        intent.putExtra("rp_id", rpId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String rpId = getIntent().getStringExtra("rp_id");
        if (!TextUtils.isEmpty(rpId)) {
            url += (url.contains("?") ? "&" : "?") + "rp_id=" + rpId;
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setContentView(webView);
    }
}
