/*
 * Checks the SDK's building blocks outside the game flow: the HTTP builder with its Callback, the
 * SPUtils preference helpers with the metadata readers, and EventBus delivery. Each callback
 * appends to the shared list got, tagged by main() with the thread it ran on. The tests wait on
 * the list's size through Host.await before they read it. This class does not extend HostCase, so
 * the HTTP test starts its own server and points BaseService at it.
 */
package com.zennolio.gamesdk;

import android.app.Application;
import android.os.Looper;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.DomainConfigBean;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.host.GameServer;
import com.zennolio.host.Host;
import com.zennolio.mobile.eventbus.PayResultEvent;
import com.zennolio.mobile.eventbus.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because the test thread polls this list while callbacks append to it, and one
     * event is posted from another thread.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    private String main() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main " : "off ";
    }

    private String call(XxHttpUtils.Builder b) {
        // The size before the request is kept so that the entry returned is this call's answer;
        // e.g. on the third call n is 2 and got.get(2) is returned.
        int n = got.size();
        b.build().execute(new Callback<DomainConfigBean>(DomainConfigBean.class) {
            protected void onError(int code, String msg) {
                got.add(main() + code + " " + msg);
            }

            protected void onNext(DomainConfigBean bean) {
                got.add(main() + bean.getDomain_list());
            }
        });
        Host.await("answer", () -> got.size() > n);
        return got.get(n);
    }

    @Test
    public void answersComeOnMainParsedOrAsErrors() throws Exception {
        GameServer server = Host.startServer();
        // Requests built with postBASE_URL go to this DOMAIN, so it must be set before the first
        // call.
        BaseService.getInstance().DOMAIN = server.url;
        assertEquals("main [" + server.url + "]", call(XxHttpUtils.getInstance().postBASE_URL().addDo("update")
                .addParams("time", "5").addParams("sign", "s")));
        Map<String, String> sent = server.got("/api", "update").get(0);
        // time and sign arrive as they were given, and the client adds platform 67, the value the
        // next test reads for XINXIN_CHANNELID.
        assertEquals("5 s 67", sent.get("time") + " " + sent.get("sign") + " " + sent.get("platform"));
        // A refusal from the server arrives in onError with code 0 and the server's message, still
        // on the main thread.
        assertEquals("main 0 账号或密码错误", call(XxHttpUtils.getInstance().postBASE_URL().addDo("signin").addParams("uname", "nobody")));
        server.stop();
        // With the server stopped, the failure arrives as code -1; only the prefix is checked
        // because the message text comes from the failure itself.
        assertTrue(call(XxHttpUtils.getInstance().postBASE_URL().addDo("update")).startsWith("main -1 "));
    }

    @Test
    public void storedValuesKeepTheirType() {
        SPUtils.put(app, "b", true);
        SPUtils.put(app, "s", "1");
        SPUtils.putList(app, "l", Arrays.asList("x", "y"));
        assertEquals(true, SPUtils.get(app, "b", false));
        assertEquals("1", SPUtils.get(app, "s", ""));
        assertEquals(Arrays.asList("x", "y"), SPUtils.getList(app, "l"));
        // A list key that was never stored gives null rather than an empty list, and an unknown
        // metadata key also gives null.
        assertNull(SPUtils.getList(app, "none"));
        assertNull(XXHttpUtils.getObjectFromMateData(app, "XINXIN_NONE"));
        assertEquals(67, XXHttpUtils.getIntFromMateData(app, "XINXIN_CHANNELID"));
    }

    @Test
    public void eventBusDeliversByTypeOnMain() throws Exception {
        // One subscriber with two onEvent overloads; the method is chosen by the type of the
        // posted object.
        EventBus.getDefault().register(new Object() {
            public void onEvent(PayResultEvent e) {
                got.add(main() + e.msg);
            }

            public void onEvent(String s) {
                got.add(main() + s);
            }
        });
        // The post from another thread finishes (join) before the main-thread post, yet the
        // expected order puts redStatus first. So the off-thread event reaches the subscriber
        // later, on main.
        Thread t = new Thread(() -> EventBus.getDefault().post(new PayResultEvent(10032, "支付成功")));
        t.start();
        t.join();
        EventBus.getDefault().post("redStatus");
        Host.await("events", () -> got.size() == 2);
        assertEquals(Arrays.asList("main redStatus", "main 支付成功"), got);
    }
}
