/*
 * Runs as a JUnit test so that Robolectric hosts the app. It follows the activities started from
 * the splash screen, building each one from its intent, and then draws the screen it reached into
 * a bitmap. Its only shared state is the app's "prefs" file, which it seeds for a logged-in start.
 */
package com.velnenix.yi.curelink.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velnenix.yi.curelink.android.page.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.StubServers;

/**
 * The host's part of starting the app (README): starts the stub servers, launches the launcher
 * activity as Android would, runs the main looper until the splash has routed on, then prints the
 * screen reached and writes its screenshot to target/screen.png. -Dpatno=N starts logged in as N.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServers.start();
        String patno = System.getProperty("patno");
        // Only login, patno and the terms flag are stored; unlike AppTestBase.login, no name or
        // push flag is set.
        if (patno != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("login", true).putString("patno", patno).putBoolean("locate_term_view", true).commit();
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most 200 rounds of 50 ms real sleep and 100 ms of looper time; the loop ends as soon
        // as a non-splash activity is built, so no further activities are followed.
        for (int i = 0; i < 200 && screen instanceof SplashActivity; i++) {
            // The real sleep gives replies from the stub servers time to arrive before the looper
            // runs their callbacks.
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            android.content.Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // Building from the started intent hands the next screen the same extras Android
                // would.
                screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            }
        }
        // Twenty more idle rounds let the reached screen finish its loading before it is drawn.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        View root = screen.getWindow().getDecorView();
        // A zero width or height makes createBitmap throw, so this needs the layout pass that
        // setup() performed.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " (screenshot: target/screen.png)");
    }
}
