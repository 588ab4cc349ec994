package com.base.quick.flashlight;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Helpers for the screen tests: each waits for the first-run import, so that no test races it. */
class TestApp {
    /** Also puts the screen in touch mode, as a finger leaves a phone, so no row takes focus. */
    static BaseApplication app() throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3000 && app.getSharePreference("funsqlite") == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull("the first-run import finished", app.getSharePreference("funsqlite"));
        return app;
    }

    /** Opens a screen the way the app does, with the quiz's id in "funnycontentid". */
    static <T extends Activity> T open(Class<T> screen, String funId) throws InterruptedException {
        app();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("funnycontentid", funId);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Glide decodes on its own thread, then hands the image to the main looper. */
    static void awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 1000 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull("the cover arrived", view.getDrawable());
    }
}
