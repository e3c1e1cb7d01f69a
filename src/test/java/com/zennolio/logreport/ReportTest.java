/*
 * Checks what the SDK reports to the server: startup trace events, a crash uploaded on the next
 * start, interval traces, heartbeats with session time, the minor tips, and activity lifecycle
 * calls forwarded to added reporters. The tests drive heartbeats by moving the main looper's
 * virtual clock in idle, and set their period through the server's heartTime. Reports are read
 * back from the server by path.
 */
package com.zennolio.logreport;

import android.app.Activity;
import android.content.Intent;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.*;
import com.zennolio.h5.game.MainActivity;
import com.zennolio.host.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import java.lang.reflect.*;
import java.time.Duration;
import java.util.*;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends HostCase {

    private List<Map<String, String>> beats() {
        return server.got("/report/heart", null);
    }

    /**
     * Waits until a trace with this event name has arrived, then returns the first one.
     */
    private Map<String, String> trace(String e) {
        Host.await(e, () -> server.got("/report/trace", null).stream().anyMatch(m -> e.equals(m.get("event"))));
        return server.got("/report/trace", null).stream().filter(m -> e.equals(m.get("event"))).findFirst().get();
    }

    /**
     * Moves the main looper's virtual clock forward, gives background work 300 ms of real time,
     * then runs whatever it posted back to main.
     */
    private void idle(int ms) throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
    }

    private void signIn(String u) {
        Host.login(u, "123456", "注册");
        Host.await("in", () -> XXSDK.getInstance().getUser() != null);
    }

    @Test
    public void reportsFromStart() throws Exception {
        server.heartTime = 20;
        Host.launch();
        trace("9");
        // An uncaught Error on another thread brings up a dialog, which is dismissed. On the next
        // launch the stored crash is uploaded to /api/errorlog with type 3, and CRASH_INFO is
        // emptied.
        Thread t = new Thread(() -> { throw new Error("boom"); });
        t.start();
        t.join();
        Host.topDialog().dismiss();
        Host.reset();
        Activity a = Host.launch();
        trace("10");
        Host.await("upload", () -> !server.got("/api/errorlog", null).isEmpty());
        Map<String, String> err = server.got("/api/errorlog", null).get(0);
        assertTrue(err.get("msg").contains("boom") && !err.get("error_time").isEmpty());
        assertEquals("3", err.get("type"));
        Host.await("cleared", () -> "".equals(SPUtils.get(a, "CRASH_INFO", "")));

        signIn("kid");
        // The birth year ten years back makes kid a minor, which the tips check below relies on.
        server.accounts.get("kid").idcard = "110101" + (Calendar.getInstance().get(Calendar.YEAR) - 10) + "01011234";
        LogReportUtils.getDefault().onIntervalReport("150");
        Map<String, String> m = trace("150");
        assertEquals("1kid" + server.accounts.get("kid").uid, m.get("interval") + m.get("uname") + m.get("uid"));
        // With heartTime 20, a beat comes after 20000 ms with session_time 20000. 18000 ms later
        // there is still only one beat, and 2000 ms more (20000 in total) brings the second.
        idle(20000);
        Host.await("beat", () -> beats().size() == 1);
        assertEquals("kid20000", beats().get(0).get("uname") + beats().get(0).get("session_time"));
        Host.await("tips", () -> Host.topDialog() != null && Host.texts(Host.topDialog().getWindow().getDecorView()).contains("未成年"));
        idle(18000);
        assertEquals(1, beats().size());
        idle(2000);
        Host.await("beat 2", () -> beats().size() == 2);

        // After logout, 60 s of virtual time adds no beat, so heartbeats stop with the session.
        XxConnectSDK.getInstance().sdkLogout(a);
        Host.await("logout", () -> XXSDK.getInstance().getUser() == null);
        idle(60000);
        assertEquals(2, beats().size());
    }

    @Test
    public void heartUnder5sSkippedAdultNoTips() throws Exception {
        // A heartTime of 4 gives no beats in 60 s. A session switch report with SDK_SESSION_TIME
        // 5000, followed by a login report, starts beats at 5 s, and an adult sees no tips dialog.
        server.heartTime = 4;
        Host.launch();
        signIn("adult");
        idle(60000);
        assertTrue(beats().isEmpty());
        LogReportUtils.getDefault().onReport("SDK_SESSION_SWITCH", new JSONObject("{SDK_SESSION_TIME:5000,SDK_SESSION_SWITCH:false}"));
        LogReportUtils.getDefault().onLoginReport(XxBaseInfo.gSessionObj);
        idle(5000);
        Host.await("beat", () -> beats().size() == 1);
        idle(100);
        assertNull(Host.topDialog());
    }

    @Test
    public void lifecycleForwarded() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> calls = new ArrayList<>();
        // reportSDK is private, so reflection reaches it to add a proxy IReport that logs each
        // called method name with "Report" removed; the ternary only runs add and returns null
        // either way.
        Field f = LogReportUtils.class.getDeclaredField("reportSDK");
        f.setAccessible(true);
        ((LogReportAdapter) f.get(LogReportUtils.getDefault())).addReport((IReport) Proxy.newProxyInstance(IReport.class.getClassLoader(),
                new Class[]{IReport.class}, (p, m, x) -> calls.add(m.getName().replace("Report", "")) ? null : null));
        // start() runs here, yet the expected list has no onStart and no onCreate, so only the
        // listed callbacks reach the reporter.
        c.pause().stop().restart().start().resume().newIntent(new Intent()).configurationChange(new android.content.res.Configuration()).saveInstanceState(new android.os.Bundle());
        c.get().onRequestPermissionsResult(1, new String[0], new int[0]);
        c.get().startActivityForResult(new Intent("x"), 1);
        shadowOf(c.get()).receiveResult(new Intent("x"), 0, null);
        c.pause().stop().destroy();
        assertEquals("[onPause, onStop, onRestart, onResume, onNewIntent, onConfigurationChanged, onSaveInstanceState, "
                + "onRequestPermissionsResult, onActivityResult, onPause, onStop, onDestroy]", calls.toString());
    }
}
