/*
 * Prepares every test in the Berita group. After AppTest's startup it writes the English language
 * row and logs in a member. It then offers helpers to route refusals, reach a grid's plain
 * adapter, tap a view inside a grid row and check visibility.
 */
package com.dordatra.apps.berita;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.stub.StubServer;

import org.junit.Before;
import org.robolectric.Robolectric;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/** The group's screens need the language row (as SplashActivity leaves it) and, for the search events, a member. */
public abstract class BeritaTestBase extends AppTest {

    @Before
    public void prepare() {
        // A bare activity that is never shown; it only serves as the Context for RealmController
        // and for login.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        GantiBahasa bahasa = new GantiBahasa();
        bahasa.setId(1);
        // English is chosen so that texts such as the "Found N results" count lines match the
        // tests' assertions.
        bahasa.setBahasa("en");
        new RealmController(activity).gantiBahasa(bahasa);
        login(activity);
    }

    /** Makes the stand-in answer this endpoint with a refusal carrying the message. */
    protected void refuse(String endpoint, String message) {
        // Tests call this before start, so the screen's first request to that endpoint already
        // gets the refusal built by StubServer.fail.
        server.route(endpoint, request -> StubServer.fail(message));
    }

    /** The list behind a screen's grid (without its header and footer). */
    protected ListAdapter grid(Activity activity) {
        return ((GridViewWithHeaderAndFooter) activity.findViewById(R.id.gridView)).getOriginalAdapter();
    }

    /** Taps the view with the id inside the grid's row at the position. */
    protected void clickRow(Activity activity, int position, int id) {
        // The row is built fresh from the adapter instead of being taken from the laid-out grid,
        // so no layout pass is needed. Its views carry the click listeners that the adapter
        // attaches.
        View row = grid(activity).getView(position, null, activity.findViewById(R.id.gridView));
        row.findViewById(id).performClick();
    }

    protected boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
