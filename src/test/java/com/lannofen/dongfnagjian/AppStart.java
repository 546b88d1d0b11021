/*
 * Starts the shop server on a free port and points the app at it through the shop.server property.
 * It marks the guide pages as seen and can store a member id, all before SplashActivity is built,
 * so the launcher reads them. It then runs the main looper until the splash starts one of the
 * app's screens and builds that screen from the same intent. After three seconds of running, it
 * prints the screen's visible texts and draws its window to a PNG.
 */
package com.lannofen.dongfnagjian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannofen.dongfnagjian.activity.SplashActivity;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * The app's start (README): runs the launcher, SplashActivity, with the stand-in shop server on
 * loopback, follows it to the screen it opens, prints that screen's texts and saves a picture of
 * it as target/start.png. -Dstart.mbrId=ID starts with that member's stored login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and getUrl reports the one it got.
        ShopServer server = ShopServer.start(0);
        System.setProperty("shop.server", server.getUrl());
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // A returning user: the guide pages were seen on the first run.
        preferences.put("isSplsh", true);
        // With no property set, the empty default leaves mbrId unstored.
        String mbrId = System.getProperty("start.mbrId", "");
        if (!mbrId.isEmpty()) {
            preferences.put("mbrId", mbrId);
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls every 20 ms for up to 10 s, running queued main-thread work each time so the
        // splash's delayed or reply-driven navigation can happen.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // the system's permission request
            }
        }
        // Builds the next screen from its class name and passes the intent, so its extras arrive.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs the looper for a fixed 3 s, with no condition to wait on, so the screen's requests
        // can answer and fill its views.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // The bitmap matches the window's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Skips any view that is not visible along with its whole subtree, and prints non-empty texts
     * depth-first.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
