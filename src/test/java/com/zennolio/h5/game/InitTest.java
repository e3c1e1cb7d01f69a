/*
 * Starts MainActivity against the inherited server and follows its startup path: activation, the
 * user agreement, the no-network case, falling back from an unreachable domain to the stored list,
 * and a refused phone permission. The helpers look for text in any shown dialog and poll until it
 * appears, so the checks do not depend on which dialog is on top.
 */
package com.zennolio.h5.game;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.host.GameServer;
import com.zennolio.host.Host;
import com.zennolio.host.HostCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends HostCase {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity act;

    private void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Scans every dialog shown so far, not only the top one, and counts a dialog only while it is
     * still showing.
     */
    private boolean shows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    private void await(String text) {
        Host.await(text, () -> shows(text));
    }

    // The login dialog shows only on onInitResult(1); activation goes once per install.
    @Test
    public void startReachesLogin() throws Exception {
        Host.launch();
        // gDes is filled during launch; the test only requires it to hold more than 100
        // characters.
        assertTrue(XxBaseInfo.gDes.length() > 100);
        Host.await("activation", () -> (Boolean) SPUtils.get(app, "XX_ACTIVATED", false));
        // Host.reset followed by a second launch is a new start on the same install. The counts of
        // 2 version calls and 1 activate call check that activation is not repeated once
        // XX_ACTIVATED is stored.
        Host.reset();
        Host.launch();
        Host.await("version", () -> server.got("/api", "version").size() == 2);
        assertEquals(1, server.got("/api", "activate").size());
    }

    @Test
    public void agreementHoldsInitUntilAgreed() {
        // With gamenotice set to 1, the test expects the agreement dialog to hold back activation
        // until 同意 is clicked. Agreeing stores INSTALL_TREATY as "1" and lets startup reach the
        // login dialog.
        server.gamenotice = 1;
        start();
        await("同意");
        assertTrue(server.got("/api", "activate").isEmpty());
        Host.click(Host.topDialog().getWindow().getDecorView(), "同意");
        await("注册");
        assertEquals("1", SPUtils.get(act, "INSTALL_TREATY", ""));
    }

    @Test
    public void noNetworkShowsErrorDialog() {
        // With no active network, the error dialog must already be shown when start returns, and
        // no request may reach the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertTrue(shows("网络异常，请检查网络"));
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void firstDomainDownGoesOnThroughNext() throws Exception {
        // A server that is started and then stopped gives a URL nothing answers. With it stored as
        // DOMAIN_ONLINE and the live server as the only list entry, startup must move on and send
        // exactly one update call there.
        GameServer down = new GameServer();
        down.stop();
        SPUtils.put(app, "DOMAIN_ONLINE", down.url);
        SPUtils.putList(app, "DOMAIN_LIST", Collections.singletonList(server.url));
        Host.launch();
        assertEquals(1, server.got("/api", "update").size());
    }

    @Test
    public void refusedPermissionGoesOnToVersionCheck() {
        // With versionCode set to 156, the test expects the 发现新版本 prompt to appear even after the
        // permission is answered with -1, PackageManager's denied value.
        server.versionCode = 156;
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        Host.await("permission", () -> shadowOf(act).getLastRequestedPermission() != null);
        act.onRequestPermissionsResult(shadowOf(act).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        await("注册");
        await("发现新版本");
    }
}
