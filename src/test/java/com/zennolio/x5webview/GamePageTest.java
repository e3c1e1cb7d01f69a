/*
 * Tests the game page. When X5 stays silent for 20 s, the signed-in player's page loads in the
 * native WebView with the session in its URL, and a later X5 init fails the same way. The cache
 * layer serves a .png from disk after one fetch and leaves .js requests to the network. Requests
 * are proxies of WebResourceRequest that answer getUrl with the URL and every other method with
 * "GET".
 */
package com.zennolio.x5webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.TbsHandlerThread;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.host.HostCase;
import com.zennolio.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Scanner;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest extends HostCase {

    private static WebResourceRequest get(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(Uri.class.getClassLoader(), new Class[]{WebResourceRequest.class},
                (p, m, x) -> m.getName().equals("getUrl") ? Uri.parse(url) : "GET");
    }

    private static String body(WebResourceResponse r) {
        // Reads only the first line; each body expected here is a single line.
        return new Scanner(r.getData()).nextLine();
    }

    private static void idle(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void signedInPlayersPageLoadsInTheNativeWebViewWhenX5IsSilentFor20s() {
        // Pausing the TBS looper keeps X5 init from finishing, so the 20 s wait has to run out;
        // the looper is unpaused at the end of the test.
        Looper tbs = TbsHandlerThread.getInstance().getLooper();
        shadowOf(tbs).pause();
        Activity a = Host.launch();
        Host.login("p9", "123456", "注册");
        Host.await("X5 init", () -> Host.topDialog() != null && Host.texts(Host.topDialog().getWindow().getDecorView()).contains("正在初始化"));
        // At 19 s of virtual time there is still no page; one more second closes the init dialog
        // and loads the page.
        idle(19);
        assertNull(Host.gamePage(a));
        idle(1);
        assertNull(Host.topDialog());
        String token = server.sessions.keySet().iterator().next();
        // The URL carries appid 1001, the user name, the account's uid, and the one session id the
        // server holds.
        assertTrue(Host.gamePage(a).startsWith(server.url + "/game/index.html?appid=1001&uname=p9&uid=" + server.accounts.get("p9").uid + "&sessionid=" + token + "&"));
        WebView w = Host.views(a.getWindow().getDecorView(), WebView.class).get(0);
        WebViewClient c = shadowOf(w).getWebViewClient();
        // onPageFinished is called by hand; it stores the user name under game_usr_info.
        c.onPageFinished(w, w.getUrl());
        assertEquals("p9", SPUtils.get(a, "game_usr_info", ""));
        assertEquals("console.log('asset');", body(c.shouldInterceptRequest(w, get(server.url + "/static/js/game.js"))));
        boolean[] failed = {false};
        // A second init with the looper still paused ends in onInitFail after 20 s and leaves no
        // dialog. The proxy keeps whether the last callback was onInitFail.
        X5Handler.initQbSdk(a, (X5InitListener) Proxy.newProxyInstance(X5InitListener.class.getClassLoader(),
                new Class[]{X5InitListener.class}, (p, m, x) -> failed[0] = m.getName().equals("onInitFail")));
        idle(20);
        assertTrue(failed[0]);
        assertNull(Host.topDialog());
        shadowOf(tbs).unPause();
    }

    @Test
    public void cachedExtensionIsFetchedOnceJsIsLeftToTheNetworkAndX5GetsTheSameAnswer() {
        Context app = RuntimeEnvironment.getApplication();
        WebViewCacheUtils.init(app);
        WebView w = new WebView(app);
        WebViewClient c = WebViewCacheUtils.getWebViewClient(w, null, app);
        String png = server.url + "/static/a.png";
        // The same .png through both overloads, by request and by plain URL, gives the same body
        // with one server hit and one file in gameCache, so the second answer came from the cache.
        assertEquals("console.log('net');", body(c.shouldInterceptRequest(w, get(png))));
        assertEquals("console.log('net');", body(c.shouldInterceptRequest(w, png)));
        assertEquals(1, server.got("/static/a.png", null).size());
        assertEquals(1, new File(app.getExternalFilesDir(null), "gameCache").list().length);
        // A .js request is not intercepted; null leaves it to the WebView.
        assertNull(c.shouldInterceptRequest(w, get(server.url + "/static/js/x.js")));
        WebResourceResponse r = WebViewCacheInterceptorInst.getInstance().interceptRequest(png);
        // adapter keeps the interceptor's MIME type and the same data stream object, and turns
        // null into null.
        WebResourceResponseAdapter x5 = WebResourceResponseAdapter.adapter(r);
        assertEquals(r.getMimeType(), x5.getMimeType());
        assertSame(r.getData(), x5.getData());
        assertNull(WebResourceResponseAdapter.adapter(null));
    }
}
