/*
 * Configures and drives the cache interceptor singleton for platform WebViews. init builds the
 * interceptor with a cache type, a cache folder, optional serving of files from the static assets
 * directory and its file-extension rules, and must run before the load helpers touch
 * WebViewCacheInterceptorInst. getWebViewClient and loadWebview split by API level: from 21 on,
 * loads go straight to the WebView and XxWebViewClient's request interception does the work, while
 * below 21 each URL load is handed to the interceptor. initSettings sets JavaScript, storage,
 * zoom, encoding and file-access options on a WebView.
 */
package com.zennolio.x5webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.utils.AssetsUtil;
import com.zennolio.gamesdk.webview.inter.WebViewLoadProcess;

import java.io.File;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheUtils {
    public static WebViewClient getWebViewClient(final WebView webView, final WebViewLoadProcess webViewLoadProcess, Context mContext){
        // From API 21 the plain client is enough, since its shouldInterceptRequest answers each
        // resource from assets or the cache.
        if (Build.VERSION.SDK_INT >= 21){
            return new XxWebViewClient(webViewLoadProcess, mContext);
        }else{
            // Below API 21 every navigation is sent to the interceptor's loadUrl using the
            // captured webView, not the view argument, and true is returned so the WebView does
            // not also load the URL itself.
            return new XxWebViewClient(webViewLoadProcess, mContext){
                @TargetApi(21)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    WebViewCacheInterceptorInst.getInstance().loadUrl(webView, request.getUrl().toString());
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WebViewCacheInterceptorInst.getInstance().loadUrl(webView, url);
                    return true;
                }
            };
        }
    }

    public static void init(Context context){
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(context);
        if (Build.VERSION.SDK_INT <= 20){
            builder.setCacheType(CacheType.NORMAL);
        }else{
            builder.setCacheType(CacheType.FORCE);
        }
        // The size is 1024*1024*1000 = 1,048,576,000 bytes, and the folder sits under the app's
        // external files directory.
        builder.setCachePath(new File(context.getExternalFilesDir(null), "gameCache"))//设置缓存位置
                .setCacheSize(1024*1024*1000);//设置缓存大小
        CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();
        boolean isLoadAssets = false;
        // The XINXIN_LOADASSETS manifest metadata flag enables serving from the static assets
        // directory; XxWebViewClient reads the same flag on every request.
        isLoadAssets = XXHttpUtils.getBooleanFromMateData(context,"XINXIN_LOADASSETS");
        if (isLoadAssets){
            Log.i("xinxin","isLoadAssets");
            cacheExtensionConfig.addExtension("json").addExtension("mp3");
            builder.setAssetsDir("static");
            AssetsUtil.getInstance().init(context);
            // Asset indexing of static runs on a separate thread, so init returns without waiting
            // for it to finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AssetsUtil.getInstance().initSet("static");
                }
            }).start();
        }

        cacheExtensionConfig.removeExtension("js");//移除对js文件的缓存
        CacheExtensionConfig.removeGlobalExtension("js");//移除对js文件的缓存
        // The extension config is attached only after all additions and removals, and the
        // singleton is initialised last so it receives the finished builder.
        builder.setCacheExtensionConfig(cacheExtensionConfig);
        WebViewCacheInterceptorInst.getInstance().init(builder);
        Log.i("xinxin","WebViewCacheInterceptorInst初始化完成");
    }

    /**
     * Same API split as getWebViewClient, so a load is not routed through the interceptor twice.
     */
    public static void loadWebview(WebView webView,String url){
        if (Build.VERSION.SDK_INT >= 21){
            webView.loadUrl(url);
        }else{
            WebViewCacheInterceptorInst.getInstance().loadUrl(webView,url);
        }


    }
    public static void loadWebviewWidthUserAgent(String url, String userAgent){

        // Unlike loadWebview, this passes no WebView and always goes through the interceptor,
        // whatever the API level.
        WebViewCacheInterceptorInst.getInstance().loadUrl(url,userAgent);

    }

    /**
     * 初始化 WebSettings
     */
    @SuppressLint("NewApi")
    public void initSettings(WebView webview) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持屏幕缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= 16) {
            // General file access stays on, but file URLs may not read other files or other
            // origins; these two setters exist only from API 16.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // The returned instance is discarded; the call only obtains the CookieManager.
            CookieManager.getInstance();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets a secure page load some insecure content; the setter exists
            // from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
