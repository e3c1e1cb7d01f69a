package com.zennolio.host;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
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
