/*
 * Shows the page at extra "url" in a WebView with JavaScript and DOM storage on. The optional
 * extra "action" is reported once on creation. Back first walks the page history. At the first
 * page it simply closes, unless an order id "oi" was passed; in that case it asks the server for
 * the order state and returns it as "pay_result".
 */
package com.zennolio.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.logreport.LogReportUtils;

// Full-screen web page (extra "url", reported "action"); with extra "oi" it is the cashier and returns "pay_result".
public class XxCommonWebActivity extends Activity {
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // a browser.
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        String action = getIntent().getStringExtra("action");
        if (action != null) {
            LogReportUtils.getDefault().onIntervalReport(action);
        }
        web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        String oi = getIntent().getStringExtra("oi");
        if (web.canGoBack()) {
            web.goBack();
        } else if (oi == null) {
            finish();
        } else {
            // The activity stays open until the orderState request answers, with the progress
            // dialog covering the wait.
            XxHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true, this).addDo("orderState").addParams("oi", oi)
                    .build().execute(new CallBackAdapter<State>(State.class) {
                        @Override
                        protected void onNext(State bean) {
                            payResult(bean.state);
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            // Any request failure is reported as "NOTPAY", so the caller always
                            // gets a state string.
                            payResult("NOTPAY");
                        }
                    });
        }
    }

    private void payResult(String state) {
        // RESULT_OK is used for every state, so the caller tells outcomes apart by the pay_result
        // text, for example "NOTPAY".
        setResult(RESULT_OK, new Intent().putExtra("pay_result", state));
        finish();
    }

    public static class State extends BaseData {
        public String state;
    }
}
