package com.zy.tianqi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zy.tianqi.page.HomeActivity;
import com.zy.tianqi.page.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): with the weather and risk/config stand-ins running, BaseApplication
 * from the manifest, then the launcher activity; the clock runs through the splash, the privacy dialog (agreed) and the home page, printing what each
 * screen shows and writing screenshots to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Used as the start command rather than a check: it asserts nothing and only prints and saves
     * screenshots.
     */
    @Test
    public void launch() throws Exception {
        TestServers.start();
        TestServers.startRisk();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("splash", splash.getWindow().getDecorView());
        // idleUntil polls 200 times, advancing the looper 100 ms each time, so this waits up to
        // about 20 s of looper time for the dialog.
        TestServers.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog policy = ShadowDialog.getLatestDialog();
        show("privacy", policy.getWindow().getDecorView());
        policy.findViewById(R.id.btn_agree).performClick();
        // peek leaves the intent in place; the following get consumes it.
        TestServers.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric does not launch started activities by itself, so home is built from the
        // captured intent.
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The condition never holds, so all 200 rounds run, giving the home page about 20 s of
        // looper time to load its data.
        TestServers.idleUntil(() -> false);
        show("home", home.getWindow().getDecorView());
    }

    /**
     * Needs a laid-out root: the bitmap takes the root's width and height, and createBitmap throws
     * when either is 0.
     */
    static void show(String name, View root) throws Exception {
        // TestServers.texts lists only TextViews that are shown and on screen, in layout order.
        System.out.println("== " + name + ": " + String.join(" | ", TestServers.texts(root)));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // mkdirs also succeeds when the directory already exists; each run overwrites the
        // screenshot of that name.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
