/*
 * Tests MainActivity after the seeded member has been logged in through login. It covers which
 * layout shows first, what the back extra changes, logout and the menu buttons. tampil reads only
 * visibility, so a layout that is present but hidden counts as not shown.
 */
package com.dordatra.apps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.R;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.ui.activity.BeritaActivity;
import com.dordatra.apps.ui.activity.EditPasswordActivity;
import com.dordatra.apps.ui.activity.FasilitasActivity;
import com.dordatra.apps.ui.activity.JadwalPemesananActivity;
import com.dordatra.apps.ui.activity.LayananPelangganActivity;
import com.dordatra.apps.ui.activity.LoginActivity;
import com.dordatra.apps.ui.activity.MainActivity;
import com.dordatra.apps.ui.activity.PoinPerjalananActivity;
import com.dordatra.apps.ui.activity.SettingActivity;
import com.dordatra.apps.ui.activity.UpdateProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainTest extends AppTest {

    private boolean tampil(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeShowsTheSliderAndBackProfileOpensTheProfile() {
        // A logged-in session is set up before MainActivity starts; the bare Activity is only a
        // context.
        login(Robolectric.buildActivity(Activity.class).get());
        MainActivity main = start(MainActivity.class, null);
        assertTrue(tampil(main, R.id.layoutHome));
        assertFalse(tampil(main, R.id.layoutProfile));
        // The home slider must have three pages once the screen is up.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vpSlider)).getAdapter().getCount());

        // back=profile is the extra the profile and password screens send. It makes a new
        // MainActivity open on the profile layout, showing the member's name, instead of home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("back", "profile");
        main = start(MainActivity.class, intent);
        assertTrue(tampil(main, R.id.layoutProfile));
        assertFalse(tampil(main, R.id.layoutHome));
        assertEquals("Budi Santoso", text(main, R.id.tvNamaProfile));
    }

    @Test
    public void logoutEndsTheSessionAndGoesToLogin() {
        login(Robolectric.buildActivity(Activity.class).get());
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.tabProfile);
        assertTrue(tampil(main, R.id.layoutProfile));
        // Logout must clear the session, open LoginActivity and finish the main screen.
        click(main, R.id.bLogout);
        assertFalse(new SessionManager(main).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        login(Robolectric.buildActivity(Activity.class).get());
        MainActivity main = start(MainActivity.class, null);
        // tombol and layar are parallel arrays: the i-th button must start the i-th activity. Each
        // intent is read right after its own click, so each check sees that button's intent.
        int[] tombol = {R.id.bPemesanan, R.id.bBerita, R.id.bFasilitas, R.id.bLayanan, R.id.bPoin, R.id.bUpdateProfile, R.id.bEditPassword, R.id.bSetting};
        Class<?>[] layar = {JadwalPemesananActivity.class, BeritaActivity.class, FasilitasActivity.class, LayananPelangganActivity.class,
                PoinPerjalananActivity.class, UpdateProfileActivity.class, EditPasswordActivity.class, SettingActivity.class};
        for (int i = 0; i < tombol.length; i++) {
            main.findViewById(tombol[i]).performClick();
            assertEquals(layar[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }
}
