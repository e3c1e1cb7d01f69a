/*
 * Covers sign-up, sign-in, automatic sign-in on the next start, logout, exit, channel logins,
 * real-name verification and phone binding. Game subclasses MainActivity to record every login and
 * logout result in the static log. The test class itself serves as the verification and binding
 * callback and appends to the same log, so one list shows the order of all reports. Dialogs are
 * found as DialogFragments by tag, and await and until poll through Host.await. Because the log is
 * static, clearLog empties it before each test.
 */
package com.zennolio.login;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.callback.AuthenticationCallBack;
import com.zennolio.gamesdk.callback.BindPhoneCallBack;
import com.zennolio.h5.game.MainActivity;
import com.zennolio.host.GameServer;
import com.zennolio.host.Host;
import com.zennolio.host.HostCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends HostCase implements AuthenticationCallBack, BindPhoneCallBack {
    static final List<String> log = new ArrayList<>();
    /**
     * LOGIN and SWI are the fragment tags passed to dlg; PHONE is the number used for binding.
     */
    static final String LOGIN = "XxLoginDialog", SWI = "XxSwiAccountLoadingDialog", PHONE = "13800000000";
    Activity a;

    // The game, recording what the SDK reports to it.
    public static class Game extends MainActivity {
        /**
         * On failure u is logged through string concatenation, so a null user logs as "null",
         * which loginDialogRefusesAndCloses expects.
         */
        public void onLoginResult(XxUser u, boolean ok) {
            log.add(ok ? u.getUsername() : u + "");
            super.onLoginResult(u, ok);
        }

        public void onLogoutResult(int c) {
            log.add("out" + c);
            super.onLogoutResult(c);
        }
    }

    /**
     * Success entries log the result code and errors log the message, with a v prefix for
     * verification and a b prefix for binding.
     */
    public void realNameAuthenticatSucc(int r, String m) { log.add("v" + r); }
    public void realNameAuthenticatError(int r, String m) { log.add("v" + m); }
    public void bindPhoneSucc(int r, String m) { log.add("b" + r); }
    public void bindPhoneError(int r, String m) { log.add("b" + m); }

    @Before
    public void clearLog() {
        log.clear();
    }

    void start() {
        a = Robolectric.buildActivity(Game.class).setup().get();
    }

    /**
     * Returns null unless the fragment exists, has a dialog, and that dialog is showing, so a
     * dismissed fragment that is still attached counts as gone.
     */
    View dlg(String tag) {
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog().getWindow().getDecorView();
    }

    View await(String tag) {
        Host.await(tag, () -> dlg(tag) != null);
        return dlg(tag);
    }

    /**
     * Fills EditText fields in view order, one per text given, then clicks the button with that
     * label; fields beyond the texts given keep their content.
     */
    void fill(View v, String button, String... t) {
        for (int i = 0; i < t.length; i++) Host.views(v, EditText.class).get(i).setText(t[i]);
        Host.click(v, button);
    }

    void until(int n) {
        // >= rather than == so that extra entries arriving before the check do not stall the wait.
        Host.await("log " + n, () -> log.size() >= n);
    }

    void restart() throws Exception {
        Host.reset();
        start();
    }

    void signUp() {
        start();
        // Registers p1 with password 123456 through the 注册 button and waits for the first login
        // report.
        fill(await(LOGIN), "注册", "p1", "123456");
        until(1);
    }

    @Test
    public void signInLogoutAndExit() throws Exception {
        signUp();
        assertEquals("p1", log.get(0));
        // 21 s of virtual time passes the 20 s that GamePageTest shows the page waits for X5
        // before it uses the native WebView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Host.await("game", () -> Host.gamePage(a) != null);
        assertTrue(Host.gamePage(a).contains("uname=p1"));
        Thread.sleep(300);
        XxConnectSDK.getInstance().sdkLogout(a);
        await(LOGIN);
        // Logout is reported as 8 and reopens the login dialog; the game page is cleared and the
        // server receives one logout call.
        assertEquals("[p1, out8]", log.toString());
        assertNull(Host.gamePage(a));
        assertEquals(1, server.got("/api", "logout").size());
        XxConnectSDK.getInstance().sdkExit(a);
        assertTrue(a.isFinishing());
        // After exit and a restart, the login dialog shows without the switch-account dialog, so
        // once logged out nothing signs in automatically.
        restart();
        await(LOGIN);
        assertNull(dlg(SWI));
    }

    @Test
    public void loginDialogRefusesAndCloses() {
        // p1 exists with password 123456, so only the passwords tried below fail. With showNews
        // set to 1, the test expects a notice dialog, tagged by its URL, before the login dialog.
        GameServer.Account acc = new GameServer.Account();
        acc.pwd = "123456";
        server.accounts.put("p1", acc);
        server.showNews = 1;
        start();
        View n = await(server.url + "/page/notice");
        assertEquals(server.url + "/page/notice", shadowOf(Host.views(n, WebView.class).get(0)).getLastLoadedUrl());
        View v = await(LOGIN);
        // An empty password is refused locally with a toast, so the single signin call counted
        // below comes only from the bad password.
        fill(v, "登录", "p1", "");
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(v, "登录", "p1", "bad");
        Host.await("toast", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.got("/api", "signin").size());
        assertNotNull(dlg(LOGIN));
        // Closing with ✕ reports a failed login with a null user, which logs as [null].
        Host.click(v, "✕");
        assertEquals("[null]", log.toString());
        assertNull(dlg(LOGIN));
    }

    @Test
    public void nextStartSignsInByItself() throws Exception {
        signUp();
        restart();
        // On restart the switch-account dialog signs p1 in by itself. The elapsed time must be
        // over one second, so the sign-in waits before it runs.
        await(SWI);
        long t = System.currentTimeMillis();
        until(2);
        assertTrue(System.currentTimeMillis() - t > 1000);
        assertEquals("p1", log.get(1));
        restart();
        View s = await(SWI);
        Thread.sleep(2500); // the timer's ticks wait on the main looper
        // Clicking 切换账号 stops the automatic sign-in and opens the login dialog; the signin count
        // stays at 1, from the earlier automatic sign-in.
        Host.click(s, "切换账号");
        await(LOGIN);
        Thread.sleep(300);
        Host.await("", () -> true);
        assertEquals(1, server.got("/api", "signin").size());
        // Clearing the server's sessions makes the stored login invalid. The next automatic
        // sign-in then fails with the password error toast, falls back to the login dialog, and
        // adds nothing to the log, which stays at 2.
        server.sessions.clear();
        restart();
        await(SWI);
        await(LOGIN);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, log.size());
    }

    @Test
    public void otherChannelSignsInThroughChannel() throws Exception {
        // With channel 68 in the metadata, login goes through /api/platform with platform 68, and
        // the user names logged start with channel_.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.zennolio.h5.game")
                .applicationInfo.metaData.putInt("XINXIN_CHANNELID", 68);
        start();
        until(1);
        assertEquals("68", server.got("/api/platform", "login").get(0).get("platform"));
        // On this channel, verification and binding answer at once with errors, logged as the
        // messages in the assert below.
        XxConnectSDK.getInstance().sdkForceVerify(a, this);
        XxConnectSDK.getInstance().sdkBindPhone(a, this);
        until(3);
        Thread.sleep(300);
        XxConnectSDK.getInstance().sdkLogout(a);
        until(5);
        assertTrue(log.get(0).startsWith("channel_") && log.get(4).startsWith("channel_"));
        assertEquals("[v渠道不支持实名认证, b渠道不支持绑定手机, out8]", log.subList(1, 4).toString());
        XxConnectSDK.getInstance().sdkExit(a);
        assertTrue(a.isFinishing());
        // With the server stopped, the channel login on restart fails and shows the 登录异常 tip.
        server.stop();
        restart();
        Host.await("tip", () -> Host.topDialog() != null && Host.texts(Host.topDialog().getWindow().getDecorView()).contains("登录异常"));
    }

    @Test
    public void verifyAndBindPhoneReportToGame() {
        signUp();
        XxConnectSDK.getInstance().sdkForceVerify(a, this);
        View v = await("XxAuthenticationDialog");
        // An ID of 123 fails format validation and keeps the dialog open for a second try; the
        // 18-character number then succeeds with 1 and closes the dialog.
        fill(v, "提交", "张三", "123");
        until(2);
        fill(v, "提交", "张三", "110101199001011234");
        until(3);
        assertNull(dlg("XxAuthenticationDialog"));
        XxConnectSDK.getInstance().sdkBindPhone(a, this);
        v = await("XxBindingPhoneDialog");
        fill(v, "获取验证码", PHONE);
        // The code the server issued is read back from server.codes, after a wrong code of 0 has
        // been refused.
        Host.await("code", () -> server.codes.containsKey(PHONE));
        fill(v, "绑定", PHONE, "0");
        until(4);
        fill(v, "绑定", PHONE, server.codes.get(PHONE));
        until(5);
        assertEquals("[p1, v身份证号码格式错误, v1, b验证码错误, b1]", log.toString());
        assertEquals(PHONE, server.accounts.get("p1").phone);
    }
}
