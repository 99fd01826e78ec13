/*
 * Prepares every layanan test: it logs in a member, stores Indonesian as the chosen language in
 * Realm and keeps the API recorder. It also adds two helpers, one that opens the screen an intent
 * names and one that clicks inside the newest pop-up.
 */
package com.dordatra.apps.layanan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.User;
import com.dordatra.stub.LayananApi;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Base of the layanan tests: a logged-in member with Indonesian chosen, as SplashActivity leaves it. */
public abstract class LayananTest extends AppTest {

    /**
     * Tests change this member, for example its address or birth date, before starting a screen,
     * so the screen reads the changed values.
     */
    protected User user;
    /**
     * Holds the recorded requests (`kontak`, `keluhan`, `survey`) and the `seed` data. Tests read
     * it after sending, or change it before starting a screen.
     */
    protected LayananApi api;

    @Before
    public void masuk() throws Exception {
        // A bare activity only serves as the Context for logging in and for Realm.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        user = login(activity);
        GantiBahasa bahasa = new GantiBahasa();
        // The language record gets id 1 and code "id", which makes the screens show Indonesian
        // text such as the toasts the tests compare.
        bahasa.setId(1);
        bahasa.setBahasa("id");
        new RealmController(activity).gantiBahasa(bahasa);
        api = LayananApi.current;
    }

    /** Starts the screen the intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class is resolved from the intent's component name, so the intent must name an
        // explicit component. The unchecked cast relies on the caller's `T` matching that class.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Clicks a view of the pop-up that shows last. */
    protected void clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks up the view in whichever dialog was shown last. `settle` then runs the work that
        // the click queued.
        dialog.findViewById(id).performClick();
        settle();
    }
}
