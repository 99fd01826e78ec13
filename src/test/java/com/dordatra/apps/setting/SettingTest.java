/*
 * Base for the setting tests. Before each test it logs the seeded member in and stores Indonesian
 * as the chosen language. storedUser reads the device's copy of that member back by id.
 */
package com.dordatra.apps.setting;

import android.app.Activity;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.User;

import java.util.Locale;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Base of the setting tests: a logged-in member with Indonesian chosen, as SplashActivity and LoginActivity leave it. */
public abstract class SettingTest extends AppTest {

    protected User user;

    @Before
    public void masuk() {
        // The bare Activity serves only as the context for login and RealmController.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        user = login(activity);
        GantiBahasa bahasa = new GantiBahasa();
        bahasa.setId(1);
        bahasa.setBahasa("id");
        new RealmController(activity).gantiBahasa(bahasa);
        // SplashActivity's setLanguage("id") leaves Indonesian as the app's language.
        Locale.setDefault(new Locale("id"));
    }

    protected User storedUser(Activity activity) {
        return new RealmController(activity).getLogin(user.getId());
    }
}
