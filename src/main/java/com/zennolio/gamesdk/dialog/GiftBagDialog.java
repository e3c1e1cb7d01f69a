package com.zennolio.gamesdk.dialog;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.utils.XxUtils;

// Web page dialog of the float menu: the gift page; the coupon, service and news dialogs only change the page name,
// the notice dialog the URL.
public class GiftBagDialog extends BaseDialogFragment {

    protected String page() {
        return "gift";
    }

    protected String url() {
        return BaseService.getInstance().PAGE_URL(page()) + "?uname=" + Uri.encode(XXSDK.getInstance().getUsername());
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_web";
    }

    @Override
    public void initView(View view) {
        WebView web = view.findViewById(XxUtils.addRInfo("id", "xinxin_web_content"));
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url());
        view.findViewById(XxUtils.addRInfo("id", "xinxin_web_close")).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
