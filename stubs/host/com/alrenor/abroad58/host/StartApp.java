// Start command of the app under Robolectric, its host here (see the README); not a test.
package com.alrenor.abroad58.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alrenor.abroad58.activity.WelcomeActivity;
import com.alrenor.abroad58.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, the way a phone's launcher would: the backend
 * stand-in is started, the permissions WelcomeActivity asks for are granted, the launcher intent
 * opens WelcomeActivity, and each screen it leads to is followed (the first run's SplashActivity,
 * then its button on to MainActivity). Each screen is saved as a PNG under target/screens and its
 * path printed. Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(WelcomeActivity.PERMISSION_LIST);

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
            while (true) {
                settle(Duration.ofSeconds(2));
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(app).getNextStartedActivity();
                }
                if (next == null) {
                    break;
                }
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                settle(Duration.ofSeconds(3));
                save(screen);
                View enter = screen.findViewById(
                        screen.getResources().getIdentifier("tv_enter", "id", app.getPackageName()));
                if (enter == null) {
                    break;
                }
                enter.performClick();
            }
        } finally {
            server.shutdown();
        }
    }

    /** Lets the main looper run, answering the backend's replies, for the given time. */
    private static void settle(Duration time) throws InterruptedException {
        long end = System.currentTimeMillis() + time.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + " saved: " + png.getAbsolutePath());
    }
}
