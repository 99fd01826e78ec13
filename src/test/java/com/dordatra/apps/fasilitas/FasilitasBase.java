/*
 * Base for the facility tests. Before each test it sets the default locale to Indonesian, logs a
 * member in and stores language id, so screens show the Indonesian texts the subclasses compare
 * against. The locale is restored after each test. Asynchronous loads are awaited by calling
 * settle() until a list has an adapter. Rows are then read by asking that adapter to draw them,
 * which does not depend on layout.
 */
package com.dordatra.apps.fasilitas;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Shared setup of the facility screens: a logged-in member with the language SplashActivity stores. */
abstract class FasilitasBase extends AppTest {

    protected Activity device;
    private Locale locale;

    @Before
    public void member() {
        // The app was last shown in Indonesian, so LocalizationActivity need not switch (and recreate).
        locale = Locale.getDefault();
        Locale.setDefault(new Locale("id"));
        device = Robolectric.buildActivity(Activity.class).get();
        login(device);
        GantiBahasa bahasa = new GantiBahasa();
        bahasa.setId(1);
        bahasa.setBahasa("id");
        // Row id 1 holds the language, and the stored id matches the default locale set above.
        new RealmController(device).gantiBahasa(bahasa);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Settles until the condition holds: a request may reach the stand-in only after a first settle() ends. */
    protected void until(BooleanSupplier condition) {
        // At most 50 settle passes; the final assert fails the test if the condition never holds.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The list or grid once its request was answered (it has an adapter). */
    protected AdapterView<?> loaded(Activity activity, int listId) {
        // The null check covers a screen whose list view is not inflated yet.
        until(() -> activity.findViewById(listId) != null && ((AdapterView<?>) activity.findViewById(listId)).getAdapter() != null);
        return (AdapterView<?>) activity.findViewById(listId);
    }

    /** Row `position` of a list or grid, as the adapter draws it. */
    protected View row(Activity activity, int listId, int position) {
        AdapterView<?> list = loaded(activity, listId);
        // Passing null as convertView makes the adapter inflate a fresh row.
        return list.getAdapter().getView(position, null, list);
    }

    /** Row `position` drawn into row 0's view, as a scrolled list or grid recycles it. */
    protected View recycledRow(Activity activity, int listId, int position) {
        AdapterView<?> list = loaded(activity, listId);
        // Reusing row 0's view checks that the adapter rebinds every field and click target of a
        // recycled view to the new position.
        return list.getAdapter().getView(position, row(activity, listId, 0), list);
    }

    /** The texts of view `textId` in every row of a list or grid. */
    protected List<String> rows(Activity activity, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        // The count is re-read on each pass, and row() waits for the adapter again each time.
        for (int i = 0; i < loaded(activity, listId).getAdapter().getCount(); i++) {
            texts.add(((TextView) row(activity, listId, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // settle() lets text watchers and any request they trigger finish before the caller reads
        // results.
        settle();
    }

    protected boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
