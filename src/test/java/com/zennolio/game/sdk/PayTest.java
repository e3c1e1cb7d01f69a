/*
 * Drives in-app payment from start to finish: each test signs a player in through Host, calls
 * sdkPay on the SDK singleton, and checks what reaches the game as a toast and as a
 * PayResultEvent. In the cashier case the test catches the activity's started-for-result intent,
 * builds the web activity from it, closes that activity with back, and hands its result back to
 * the launching activity. The inherited server holds the orders and accounts that the tests read
 * and change.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.h5.game.MainActivity;
import com.zennolio.host.HostCase;
import com.zennolio.host.Host;
import com.zennolio.mobile.eventbus.PayResultEvent;
import com.zennolio.mobile.eventbus.event.EventBus;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends HostCase {
    Activity a;
    ShadowActivity.IntentForResult r;
    String event;

    /**
     * Delivered by EventBus after register(this). It joins code and message so that one
     * assertEquals checks both, e.g. code 10032 with 支付成功 gives "10032支付成功".
     */
    public void onEvent(PayResultEvent e) {
        event = e.code + e.msg;
    }

    void signIn(String name) {
        a = Host.launch();
        Host.login(name, "123456", "注册");
        Host.await("the game page", () -> Host.gamePage(a) != null);
    }

    void pay(float price) throws InterruptedException {
        // 1001 ms keeps the gap strictly past the one second named here.
        Thread.sleep(1001); // IsFastClickUtils: 1 s after the last sdkLogin/sdkPay, real clock
        XXPayParams p = new XXPayParams();
        p.price = price;
        XxConnectSDK.getInstance().sdkPay(a, p);
    }

    void toast(String text) {
        Host.await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cashierResultReachesGame() throws Exception {
        signIn("payer");
        EventBus.getDefault().register(this);
        ShadowActivity sa = shadowOf(a);
        // Two rounds: the first leaves the order unpaid and expects the cancel text; the second
        // marks the order paid before the cashier closes and expects the success text.
        for (String msg : new String[]{"支付取消", "支付成功"}) {
            pay(6);
            // The assignment inside the lambda keeps the captured request in the field r, so both
            // the loop body and the replay after the loop can use its intent.
            Host.await("the cashier", () -> (r = sa.getNextStartedActivityForResult()) != null);
            Intent in = r.intent;
            String oi = in.getStringExtra("oi");
            assertEquals(XxCommonWebActivity.class.getName(), in.getComponent().getClassName());
            assertTrue(in.getStringExtra("url").contains("/pay/cashier?oi=" + oi));
            assertEquals(6, server.orders.get(oi).price, 0);
            // This must happen before the cashier activity is built and closed, so the order state
            // it reads on closing is already paid.
            if (msg.equals("支付成功")) server.markPaid(oi);
            Activity c = Robolectric.buildActivity(XxCommonWebActivity.class, in).setup().get();
            c.onBackPressed();
            // The result code and intent are read only once the back press has finished the
            // cashier; the next line feeds them to the game activity.
            Host.await("the order state", c::isFinishing);
            sa.receiveResult(in, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
            toast(msg);
            assertEquals("10032" + msg, event);
        }
        // Replays the last cashier request as RESULT_OK with an intent that carries no extras; the
        // test expects the game to receive the cancel event for this.
        sa.receiveResult(r.intent, Activity.RESULT_OK, new Intent()); // no extras
        Host.await("the cancel", () -> "10032支付取消".equals(event));
    }

    @Test
    public void refusedPays() throws Exception {
        signIn("minor");
        pay(0);
        toast("下单失败，请重试");
        pay(10001);
        toast("充值金额过大，请重新选择");
        // Sets a birth year ten years before the current one, so the account reads as a minor; 51
        // is then over the 50 limit quoted in the dialog below.
        server.accounts.get("minor").idcard = "110101" + (LocalDate.now().getYear() - 10) + "0101123X";
        pay(51);
        Host.await("the tips", () -> Host.topDialog() != null
                && Host.texts(Host.topDialog().getWindow().getDecorView()).contains("[防沉迷提示] [根据防沉迷规定，未成年人单笔充值不得超过50元]"));
        // No activity was started for a result, so none of the three refused prices reached the
        // cashier.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void channelBillingAnswersUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The channel id is written into the package metadata before the activity is built, so
        // startup sees channel 99. On that channel the test expects cancel and no cashier.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("XINXIN_CHANNELID", 99);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.await("the game page", () -> Host.gamePage(a) != null);
        pay(6);
        toast("支付取消");
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
