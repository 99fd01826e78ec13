/*
 * Tests SplashActivity, which stores the holiday list and then starts the next screen. It goes to
 * LoginActivity when no one is logged in, and to MainActivity after a greeting when a member is.
 * StartApp also uses the static helpers grantPermissions and waitForNext.
 */
package com.dordatra.apps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.R;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.ui.activity.LoginActivity;
import com.dordatra.apps.ui.activity.MainActivity;
import com.dordatra.apps.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends AppTest {

    /** Accepts the permissions the splash asks for, as the user would. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
    }

    /** Waits (at most 15 s) for the splash's background thread to start the next screen. */
    static Intent waitForNext(Activity splash) throws InterruptedException {
        // Polls up to 150 times with a 100 ms sleep, about 15 s in all. Idling the main looper on
        // each pass runs whatever the background thread posted, so the start can show up. null
        // means nothing started in time.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void loggedOutGoesToLoginAfterStoringTheHolidays() throws Exception {
        grantPermissions();
        SplashActivity splash = start(SplashActivity.class, null);
        assertTrue(text(splash, R.id.tvCopyright).startsWith("Copyright Sample Harbor Lines |v"));
        // The holidays are already in Realm once the screen is up; six is the number of entries
        // expected from the server's list.
        assertEquals(6, new RealmController(splash).getKalenderLibur().size());
        Intent next = waitForNext(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has opened the login screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheWaitOpensNoScreen() throws Exception {
        grantPermissions();
        // settle lets the screen finish starting before the user leaves it.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        // Back and then the full teardown act out leaving during the wait. After 6 s of real time
        // and a drain of the looper, no screen may have been started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void loggedInGreetsTheMemberAndGoesToMain() throws Exception {
        // Logging in first makes the splash take the member path: a greeting that ends in the
        // member's name, then MainActivity.
        login(Robolectric.buildActivity(Activity.class).get());
        grantPermissions();
        SplashActivity splash = start(SplashActivity.class, null);
        assertTrue(text(splash, R.id.tvWelcomeUser).endsWith(", Budi Santoso"));
        Intent next = waitForNext(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
