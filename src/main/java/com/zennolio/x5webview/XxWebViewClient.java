/*
 * A WebViewClient that tells a WebViewLoadProcess when a real page finishes loading and answers
 * resource requests. For each request, if the XINXIN_LOADASSETS manifest flag is set and
 * AssetsUtil returns a stream for the URL, it builds a response from that stream with a MIME type
 * guessed from the URL, UTF-8 encoding and permissive CORS headers. Otherwise it returns whatever
 * the cache interceptor gives. Both shouldInterceptRequest overloads follow this same order, one
 * taking a request object and one a plain URL string.
 */
package com.zennolio.x5webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.utils.AssetsUtil;
import com.zennolio.gamesdk.webview.inter.WebViewLoadProcess;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.utils.MimeTypeMapUtils;

public class XxWebViewClient extends WebViewClient {

    private WebViewLoadProcess mH5WebviewLoadCallback;
    private Context mContext;
    public XxWebViewClient(WebViewLoadProcess webViewLoadProcess, Context context){
        this.mH5WebviewLoadCallback = webViewLoadProcess;
        this.mContext = context;
    }

    @TargetApi(21)
    private WebResourceResponse getWebResourceResponse(String url, InputStream inputStream){
        // Every asset response is labelled UTF-8, including binary types such as mp3.
        WebResourceResponse webResourceResponse = new WebResourceResponse(MimeTypeMapUtils.getMimeTypeFromUrl(url), "UTF-8", inputStream);
        Map<String, String> headers = new HashMap<>();
        headers.put("Access-Control-Allow-Headers", "X-Requested-With");
        headers.put("Access-Control-Allow-Methods", "PUT,POST,GET,DELETE,OPTIONS");
        // Allows any origin, the X-Requested-With header and the listed methods, so script
        // requests from other origins accept the asset response.
        headers.put("Access-Control-Allow-Origin", "*");
        // Headers are attached only from API 21, where setResponseHeaders exists; below that the
        // response carries none.
        if (Build.VERSION.SDK_INT >= 21) {
            webResourceResponse.setResponseHeaders(headers);
        }
        return webResourceResponse;
    }
    //页面加载完成
    @Override
    public void onPageFinished(WebView view, String url) {
        // An empty current URL or about:blank does not count as a loaded page, so onLoadFinish is
        // skipped for them.
        if (!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().equals("about:blank")){
            Log.i("xinxin", "url isn't blank");
            mH5WebviewLoadCallback.onLoadFinish();
        }
        super.onPageFinished(view, url);
    }


    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The flag is read from metadata on every request; a null context or a read error leaves
        // it false, and the request goes straight to the interceptor.
        boolean isLoadAssets = false;
        try {
            if (mContext != null){
                isLoadAssets = XXHttpUtils.getBooleanFromMateData(mContext,"XINXIN_LOADASSETS");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLoadAssets){
            String url = request.getUrl().toString();
            InputStream inputStream = AssetsUtil.getInstance().getAssInputStream(url);
            // A null stream means the URL has no asset, so the request falls through to the cache
            // interceptor.
            if (inputStream != null) {
                return getWebResourceResponse(url, inputStream);
            }
        }
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
    }


    /**
     * String-URL form of the same lookup: assets first when the flag is set, then the interceptor.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        boolean isLoadAssets = false;
        try {
            if (mContext != null){
                isLoadAssets = XXHttpUtils.getBooleanFromMateData(mContext,"XINXIN_LOADASSETS");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLoadAssets){
            InputStream inputStream = AssetsUtil.getInstance().getAssInputStream(url);
            if (inputStream != null) {
                return getWebResourceResponse(url, inputStream);
            }
        }

        return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
    }
}
