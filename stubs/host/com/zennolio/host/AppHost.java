package com.zennolio.host;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


/**
 * The start: runs the app under Robolectric (the device stand-in) against the server stand-in,
 * goes through init and sign-in with an account it registers, and for each step prints what shows
 * and saves PNGs of the screen and of the top dialog under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private int step;

    @Test
    public void start() throws IOException {
        GameServer server = Host.startServer();
        System.out.println("[AppHost] server stand-in at " + server.url);
        Activity activity = Host.launch();
        show(activity, "init done, login dialog");

        View login = Host.topDialog().getWindow().getDecorView();
        Host.views(login, EditText.class).get(0).setText("player" + System.currentTimeMillis() % 100000);
        Host.views(login, EditText.class).get(1).setText("123456");
        show(activity, "account filled in");
        Host.click(login, "注册");
        Host.await("the game page", () -> Host.gamePage(activity) != null);
        show(activity, "signed in, game page");
        server.stop();
    }

    private void show(Activity activity, String what) throws IOException {
        step++;
        System.out.println("[AppHost] step " + step + ": " + what);
        System.out.println("  screen: " + Host.texts(activity.getWindow().getDecorView()));
        save(activity.getWindow().getDecorView(), step + "-screen.png");
        Dialog top = Host.topDialog();
        if (top != null) {
            System.out.println("  dialog: " + Host.texts(top.getWindow().getDecorView()));
            save(top.getWindow().getDecorView(), step + "-dialog.png");
        }
        if (Host.gamePage(activity) != null) System.out.println("  game page: " + Host.gamePage(activity));
    }

    private static void save(View view, String name) throws IOException {
        if (view.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved target/" + name);
    }
}
