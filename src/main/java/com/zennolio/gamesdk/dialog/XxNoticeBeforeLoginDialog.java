package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.gamesdk.utils.XxUtils;

// Notice page shown around sign-in; its URL is the fragment tag.
public class XxNoticeBeforeLoginDialog extends BaseDialogFragment {

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_notice";
    }

    @Override
    public void initView(View view) {
        WebView webView = view.findViewById(XxUtils.addRInfo("id", "xinxin_wv_notice"));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getTag());
        view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
}
