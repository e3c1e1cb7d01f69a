package com.zennolio.host;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.Constants;
import com.zennolio.gamesdk.utils.IsFastClickUtils;
import com.zennolio.gamesdk.utils.XxCrashHandlerInfoUtils;
import com.zennolio.h5.game.BuildConfig;
import com.zennolio.h5.game.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up and waiting helper for the start (AppHost) and the tests: starts the server stand-in,
 * points the SDK at it through the preference DOMAIN_ONLINE, and waits for answers while idling
 * the main looper. The phone-state permission is granted, as a player would.
 */
public class Host {
    public static GameServer startServer() throws IOException {
        GameServer server = new GameServer();
        RuntimeEnvironment.getApplication().getSharedPreferences("xx_sdk", Context.MODE_PRIVATE)
                .edit().putString("DOMAIN_ONLINE", server.url).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return server;
    }

    /**
     * Drops the SDK's singletons and one-shot flags, so that each test starts as a new process
     * would (Robolectric keeps static fields between the tests of a class).
     */
    public static void reset() throws ReflectiveOperationException {
        for (String name : new String[]{"game.sdk.connect.XxConnectSDK", "game.sdk.XXSDK", "gamesdk.net.service.BaseService",
                "gamesdk.floatView.XxFloatView", "gamesdk.utils.DataUtil", "gamesdk.XxAPI", "logreport.LogReportUtils"}) {
            Class<?> c = Class.forName("com.zennolio." + name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) set(c, f.getName(), null);
            }
        }
        set(MainActivity.class, "sX5", null);
        set(IsFastClickUtils.class, "last", 0L);
        set(XxCrashHandlerInfoUtils.class, "installed", false);
        Constants.ISPAYCALLBACK = Constants.TWPAYDIALOGSHOWING = false;
        XxBaseInfo.gChannelId = "67";
        XxBaseInfo.gFlavorName = BuildConfig.FLAVOR_NAME;
    }

    private static void set(Class<?> c, String field, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts MainActivity and waits for init to end in the login dialog. */
    public static Activity launch() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("the login dialog", () -> topDialog() != null && !views(topDialog().getWindow().getDecorView(), EditText.class).isEmpty());
        return activity;
    }

    /** Fills the login dialog in and presses one of its buttons ("登录" or "注册"). */
    public static void login(String uname, String pwd, String button) {
        View dialog = topDialog().getWindow().getDecorView();
        views(dialog, EditText.class).get(0).setText(uname);
        views(dialog, EditText.class).get(1).setText(pwd);
        click(dialog, button);
    }

    /** Clicks the shown view with this text under a root. */
    public static void click(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (v.isShown() && text.contentEquals(v.getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView t : views(root, TextView.class)) {
            if (t.isShown() && t.getText().length() > 0) sb.append('[').append(t.getText()).append("] ");
        }
        return sb.toString();
    }

    /** The URL the game page's WebView loaded, or null while there is none. */
    public static String gamePage(Activity activity) {
        for (WebView w : views(activity.getWindow().getDecorView(), WebView.class)) {
            return shadowOf(w).getLastLoadedUrl();
        }
        return null;
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog topDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The views of a type under a root, in drawing order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (type.isInstance(root)) list.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) list.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return list;
    }
}
