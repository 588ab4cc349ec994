/*
 * Robolectric tests of the start path: the launcher activity hands off to the ad SDK's welcome
 * screen and finishes, the welcome screen hands off to LogoActivity, and LogoActivity's start
 * button opens MainActivity. Each hop is checked by reading the next started intent from the
 * current activity's shadow. The test then builds the target activity from that intent.
 */
package com.base.quick.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.base.activity.defatultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import netfilm.com.addownload.sq.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The launcher goes through the ad SDK's welcome screen to the start screen. */
    @Test
    public void launcherReachesStartScreenThroughWelcome() throws Exception {
        BaseApplication app = TestApp.app();
        // The application reports the channel "official" in this build.
        assertEquals("official", app.getChannel());

        Activity launcher = Robolectric.buildActivity(defatultActivity.class).setup().get();
        // getNextStartedActivity returns the intent passed to startActivity without starting
        // anything, so the next screen is built by hand from it.
        Intent welcome = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        Activity welcomeActivity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        Intent logo = shadowOf(welcomeActivity).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), logo.getComponent().getClassName());
        Robolectric.buildActivity(LogoActivity.class, logo).setup();
        System.out.println("Started " + launcher.getLocalClassName() + " -> " + welcomeActivity.getLocalClassName()
                + " -> arrived at " + logo.getComponent().getClassName());
    }

    /** A translucent status bar; the start button opens the quiz list and closes the start screen. */
    @Test
    public void startButtonOpensQuizList() throws Exception {
        TestApp.app();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // These are the same two settings that StatusBarUtil's helpers make: the translucent flag
        // on the window and fitsSystemWindows on the content root.
        assertTrue((logo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertTrue(((ViewGroup) logo.findViewById(android.R.id.content)).getChildAt(0).getFitsSystemWindows());
        logo.findViewById(R.id.btn_start).performClick();
        Intent main = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(logo.isFinishing());
        // Building MainActivity from the captured intent shows the list screen starts from it
        // without throwing.
        Activity list = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        System.out.println("The start button opened " + list.getLocalClassName());
    }
}
