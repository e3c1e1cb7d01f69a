/*
 * Drives the launch flow. onCreate installs the crash handler and starts SDK init; an init code of
 * 1 triggers login, and a successful login builds the game URL from the user and shows it in a
 * fresh web view. The first login also starts X5 and records in sX5 whether it came up, so later
 * logins pick X5 or the platform WebView at once. Logout tears down the page and asks for login
 * again. Back asks the SDK to exit, and finish follows only on confirmation. The remaining
 * lifecycle callbacks are forwarded to the SDK.
 */
package com.zennolio.h5.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxCrashHandlerInfoUtils;
import com.zennolio.gamesdk.webview.inter.WebViewLoadProcess;
import com.zennolio.x5webview.Util;
import com.zennolio.x5webview.WebResourceResponseAdapter;
import com.zennolio.x5webview.WebViewCacheUtils;
import com.zennolio.x5webview.X5Handler;
import com.zennolio.x5webview.X5InitListener;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * Launcher: initialises the SDK, signs the player in and shows the game page (the only child of
 * the content FrameLayout).
 */
public class MainActivity extends Activity implements XxSDKCallBack {
    // X5 is started once per process: the chosen path (X5 or native) is kept for re-logins, so they
    // don't wait for X5 again, and the web cache is set up once with it.
    private static Boolean sX5;
    /**
     * The only container for the game view; closeGame relies on the web view being child 0.
     */
    private FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before anything else, so a crash during SDK init is also recorded.
        XxCrashHandlerInfoUtils.init(this);
        mContent = new FrameLayout(this);
        setContentView(mContent);
        // This activity is the callback target, so init, login, logout, pay and exit results all
        // come back here.
        XxConnectSDK.getInstance().initSDK(this, savedInstanceState, this);
    }

    @Override
    public void onInitResult(int code) {
        // Any other code stops here, and login is not attempted.
        if (code == 1) {
            XxConnectSDK.getInstance().sdkLogin(this);
        }
    }

    @Override
    public void onLoginResult(XxUser user, boolean success) {
        // A failed login leaves the current screen as it is.
        if (!success) {
            return;
        }
        final String url = Util.getUrl(user);
        final String name = user.getUsername();
        // Saves the username under "game_usr_info" when the page finishes loading, so the stored
        // value names the last user whose game page loaded.
        final WebViewLoadProcess process = new WebViewLoadProcess() {
            @Override
            public void onLoadFinish() {
                SPUtils.put(MainActivity.this, "game_usr_info", name);
            }
        };
        // Non-null means X5 init has already finished once in this process.
        if (sX5 != null) {
            showGame(sX5, url, process);
            return;
        }
        // Cache setup runs only on this first pass, before either kind of web view is built.
        WebViewCacheUtils.init(this);
        X5Handler.initQbSdk(this, new X5InitListener() {
            @Override
            public void onInitStart() {
            }

            @Override
            public void onInitSuccess() {
                // The assignment records the result before the page is shown, so a re-login that
                // comes later takes the fast path.
                showGame(sX5 = true, url, process);
            }

            @Override
            public void onInitFail() {
                // On failure the platform WebView is used, both now and for later logins.
                showGame(sX5 = false, url, process);
            }

            @Override
            public void onX5CoreInstalled() {
            }
        });
    }

    private void showGame(boolean x5, String url, final WebViewLoadProcess process) {
        // Clears any previous game view first, so only one web view exists and child 0 stays the
        // game.
        closeGame();
        if (x5) {
            com.tencent.smtt.sdk.WebView web = new com.tencent.smtt.sdk.WebView(this);
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setDomStorageEnabled(true);
            web.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, String requestUrl) {
                    // Every X5 request is offered to the cache interceptor, and its result is
                    // adapted to the X5 response type that this override must return.
                    return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(requestUrl));
                }

                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView view, String pageUrl) {
                    // This fires on each finished page load, so the username is saved again after
                    // any navigation inside the page.
                    process.onLoadFinish();
                }
            });
            mContent.addView(web);
            web.loadUrl(url);
        } else {
            android.webkit.WebView web = new android.webkit.WebView(this);
            // On the platform path, WebViewCacheUtils supplies the client, the settings and the
            // load call, and process is passed in for the load-finished hook.
            web.setWebViewClient(WebViewCacheUtils.getWebViewClient(web, process, this));
            new WebViewCacheUtils().initSettings(web);
            mContent.addView(web);
            WebViewCacheUtils.loadWebview(web, url);
        }
    }

    private void closeGame() {
        // Destroying before removal releases the web view's resources; the instanceof checks cover
        // both kinds of view, and an empty container falls through to removeAllViews.
        View web = mContent.getChildAt(0);
        if (web instanceof android.webkit.WebView) {
            ((android.webkit.WebView) web).destroy();
        } else if (web instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) web).destroy();
        }
        mContent.removeAllViews();
    }

    @Override
    public void onLogoutResult(int code) {
        // The page is torn down before login is requested again; the next successful login result
        // builds a new one.
        closeGame();
        XxConnectSDK.getInstance().sdkLogin(this);
    }

    @Override
    public void onPayResult(int code) {
        // Code 10 picks the success text, 33 the cancel text, and any other code the failure text.
        ToastUtils.toastShow(this, code == 10 ? "支付成功" : code == 33 ? "支付取消" : "支付失败");
    }

    @Override
    public void onExitResult(boolean exit) {
        if (exit) {
            // Only a confirmed exit finishes the activity; false keeps the game open.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; the SDK decides and answers through
        // onExitResult.
        XxConnectSDK.getInstance().sdkExit(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the platform call so that screens the SDK started from this activity get
        // their results.
        XxConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XxConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Destroys the game view before the SDK and the activity shut down.
        closeGame();
        XxConnectSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XxConnectSDK.getInstance().onNewIntent(intent);
    }

    /**
     * Like the overrides around it, this calls super first and then hands the same event to the
     * SDK.
     */
    @Override
    protected void onPause() {
        super.onPause();
        XxConnectSDK.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XxConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XxConnectSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XxConnectSDK.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XxConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XxConnectSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XxConnectSDK.getInstance().onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XxConnectSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
