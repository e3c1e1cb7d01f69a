/*
 * Robolectric tests that drive the host app through the Host helpers: launch, log in, then use the
 * floating button, its popup menu, the dialogs it opens and the accelerometer-based hiding.
 * server, inherited from HostCase, supplies the URLs and feature switches that the app reads. Each
 * test starts from a freshly launched Activity; the helpers below read the latest popup, the top
 * dialog and the fragment stack.
 */
package com.zennolio.floatview;

import android.app.*;
import android.content.Intent;
import android.hardware.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.zennolio.gamesdk.activity.*;
import com.zennolio.gamesdk.dialog.*;
import com.zennolio.gamesdk.floatView.FloatMenu;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.*;
import com.zennolio.host.*;
import com.zennolio.mr.dialog.*;
import com.zennolio.mx.dialog.*;
import com.zennolio.slg.dialog.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest extends HostCase {
    private Activity activity;
    /**
     * Added to the shadow sensor manager before each test, so the events sent by turn reach
     * whatever listener the float view registers.
     */
    private final Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void signIn() {
        activity = Host.launch();
        sensors().addSensor(acc);
    }

    private void login() {
        // "123456" is also the original password that flavoursAndPasswordChange later enters to
        // change it.
        Host.login("p1", "123456", "注册");
        Host.await("button", () -> floatButton() != null);
    }

    private ShadowSensorManager sensors() {
        return shadowOf((SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE));
    }

    private void turn(float z) {
        // Only z varies: the tests send -9.8 for face down and 9.8 for face up.
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{0, 0, z}).build());
    }

    private ImageButton floatButton() {
        return Host.views(activity.getWindow().getDecorView(), ImageButton.class).stream().findFirst().orElse(null);
    }

    private ViewGroup face() {
        return (ViewGroup) floatButton().getParent();
    }

    private void drag(int x, int y) {
        ShadowLooper.idleMainLooper();
        // Action codes 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP; the press always
        // starts at (10, 300), then moves to and releases at (x, y).
        for (int i : new int[]{0, 2, 1}) floatButton().dispatchTouchEvent(MotionEvent.obtain(0, 0, i, i == 0 ? 10 : x, i == 0 ? 300 : y, 0));
    }

    private PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // Taps a menu item; gives the items shown.
    private String item(String text) {
        // The menu is opened only when it is not already showing, and the item texts are collected
        // before the tap, because the tap may close or change the popup.
        if (pop() == null || !pop().isShowing()) floatButton().performClick();
        String items = Host.texts(pop().getContentView());
        Host.click(pop().getContentView(), text);
        return items;
    }

    private View top() {
        return Host.topDialog().getWindow().getDecorView();
    }

    private List<Fragment> frags() {
        return activity.getFragmentManager().getFragments();
    }

    private void open(String text, Class<?> c) {
        item(text);
        shown(c);
    }

    private void center(String flavour, Class<?> c) {
        XxBaseInfo.gFlavorName = flavour;
        floatButton().performClick();
        shown(c);
    }

    private void shown(Class<?> c) {
        ShadowLooper.idleMainLooper();
        // Dialogs are shown as fragments, so the newest dialog is the last fragment in the
        // manager.
        assertEquals(c, frags().get(frags().size() - 1).getClass());
    }

    private void page(Class<?> c, String url, String action) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        // All three values are compared as one string; a null action becomes "null" on both sides,
        // for example "…XxDialogWebActivity<url>/page/redpacketnull".
        assertEquals(c.getName() + server.url + url + action, i.getComponent().getClassName() + i.getStringExtra("url") + i.getStringExtra("action"));
    }

    @Test
    public void menuItemsTurnHideAndLogout() {
        login();
        drag(10, 300);
        // A drag ending at x = 10 docks the button on the left, so the menu opens on the left
        // side.
        assertEquals(FloatMenu.LEFT, ((FloatMenu) pop()).leftOrRight);
        // With every server switch on, all eight items are shown.
        assertEquals("[账号] [礼包] [优惠券] [客服] [官网] [红包] [论坛] [隐藏] ", item("官网"));
        page(XxCommonWebActivity.class, "/page/official", "390");
        item("论坛");
        page(XxCommonWebActivity.class, "/page/forum", "520");
        item("红包");
        // Before the game page has loaded, the red packet item shows only a toast; the page
        // becomes available after onPageFinished is called by hand below.
        assertEquals("请先进入游戏", ShadowToast.getTextOfLatestToast());
        Host.await("game", () -> Host.gamePage(activity) != null);
        WebView game = Host.views(activity.getWindow().getDecorView(), WebView.class).get(0);
        shadowOf(game).getWebViewClient().onPageFinished(game, game.getUrl());
        item("红包");
        page(XxDialogWebActivity.class, "/page/redpacket", null);
        open("客服", XxContactCustomerServicesDialog.class);
        open("优惠券", CouponDialog.class);
        open("礼包", GiftBagDialog.class);
        assertEquals(320, Host.views(top(), WebView.class).get(0).getMeasuredWidth());
        assertEquals(View.GONE, face().getChildAt(1).getVisibility());

        drag(300, 300);
        // Dropping at x = 300 snaps the button to the right edge: x equals the parent width minus
        // the button width.
        assertEquals(((View) face().getParent()).getWidth() - face().getWidth(), (int) face().getX());
        item("隐藏");
        assertEquals(FloatMenu.RIGHT, ((FloatMenu) pop()).leftOrRight);
        shown(XxTurnHideDialog.class);
        Host.click(top(), "隐藏悬浮球");
        // Face down hides the button and face up shows it again, once hiding was chosen in
        // XxTurnHideDialog.
        turn(-9.8f);
        assertEquals(View.GONE, face().getVisibility());
        turn(9.8f);
        assertEquals(View.VISIBLE, face().getVisibility());
        open("账号", XxAccountDialog.class);
        assertEquals(300, top().getWidth());
        Host.click(top(), "退出登录");
        Host.await("logout", () -> floatButton() == null);
    }

    @Test
    public void flavoursAndPasswordChange() {
        login();
        // gFlavorName decides which user-center dialog class a click on the button opens.
        center("ui_maoxian", XxUserCenterDialog_mx.class);
        center("ui_mori", XxUserCenterDialog_mr.class);
        center("ui_gaoda", XxUserCenterDialog.class);
        assertEquals(280, top().getWidth());
        Host.click(top(), "官网");
        page(XxCommonWebActivity.class, "/page/official", "390");
        Host.click(top(), "账号");
        shown(XxAccountDialog.class);
        View account = top();
        List<EditText> pwd = Host.views(account, EditText.class);
        pwd.get(1).setText("654321");
        pwd.get(0).setText("bad");
        Host.click(account, "修改密码");
        Host.await("toast", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong original password leaves all four stacked dialogs open (three user centers plus
        // the account dialog); the correct one below closes all of them.
        assertEquals(4, frags().size());
        pwd.get(0).setText("123456");
        Host.click(account, "修改密码");
        Host.await("closed", () -> frags().isEmpty());

        XxBaseInfo.gFlavorName = "ui_sanguo";
        open("公告", XxNewsDialog_slg.class);
        // The coupon red dot stays visible until the coupon dialog has been opened once.
        View dot = pop().getContentView().findViewById(XxUtils.addRInfo("id", "xinxin_red_dot_coupon"));
        assertEquals(View.VISIBLE, dot.getVisibility());
        open("优惠券", XxCouponDialog_slg.class);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void switchesHideFlagAndDrag() {
        // With these switches at 0, the coupon, forum, official site and red packet items
        // disappear, leaving the four items checked below.
        server.couponSwitch = server.forumSwitch = server.officialSwitch = server.loginActivitySwitch = server.giftRedTip = 0;
        // HIDEFLOAT set before login makes the button start hidden.
        SPUtils.put(activity, "HIDEFLOAT", true);
        login();
        assertEquals(View.GONE, face().getChildAt(1).getVisibility());
        // Checks happen before each turn: the button stays hidden after the first face-up and
        // after face-down, and shows only after the final face-up.
        for (float z : new float[]{9.8f, -9.8f, 9.8f}) {
            assertEquals(View.GONE, face().getVisibility());
            turn(z);
        }
        assertEquals(View.VISIBLE, face().getVisibility());
        assertEquals("[账号] [礼包] [客服] [隐藏] ", item("隐藏"));
        shown(XxTurnHideDialog.class);
        Host.click(top(), "不隐藏");
        assertFalse((Boolean) SPUtils.get(activity, "HIDEFLOAT", false));
        // Choosing not to hide clears HIDEFLOAT and unregisters the accelerometer listener.
        assertTrue(sensors().getListeners().isEmpty());

        drag(10, 5000);
        // A drop far below the screen is clamped to the bottom: y equals the parent height minus
        // the button height.
        assertEquals(((View) face().getParent()).getHeight() - face().getHeight(), (int) face().getY());
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // After 3 s idle, the button, docked left, slides half off screen: x = -width / 2.
        assertEquals(-face().getWidth() / 2, (int) face().getX());
    }
}
