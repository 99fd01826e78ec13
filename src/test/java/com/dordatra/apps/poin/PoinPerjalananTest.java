/*
 * Checks the points overview: claims put under the member on the server are summed into miles and
 * trips, shown with the member's level, and the two buttons start the claim and history screens.
 * `klaim` builds one claim and is also used by RiwayatPerjalananTest.
 */
package com.dordatra.apps.poin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dordatra.apps.AppTest;
import com.dordatra.apps.R;
import com.dordatra.apps.db.User;
import com.dordatra.apps.ui.activity.KlaimTiketActivity;
import com.dordatra.apps.ui.activity.PoinPerjalananActivity;
import com.dordatra.apps.ui.activity.RiwayatPerjalananActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PoinPerjalananTest extends AppTest {

    /** A claim as the stand-in stores it: departure date and the route's distance. */
    static JsonObject klaim(String tanggal, int jarak) {
        // A claim needs only a departure date and `jarak`, which the points screens add up.
        JsonObject claim = new JsonObject();
        claim.addProperty("tanggal_berangkat", tanggal);
        claim.addProperty("jarak", jarak);
        return claim;
    }

    @Test
    public void overviewShowsMemberAndPointsFromClaims() {
        User user = login(Robolectric.buildActivity(Activity.class).get());
        JsonArray claims = new JsonArray();
        claims.add(klaim("2024-03-01", 15));
        claims.add(klaim("2024-04-02", 40));
        // Claims of 15 and 40 give 55 miles over 2 trips.
        server.member(user.getId()).add("klaim_tiket", claims);

        PoinPerjalananActivity activity = start(PoinPerjalananActivity.class, null);
        String poin = activity.getString(R.string.label_poin);
        assertEquals("Budi Santoso", text(activity, R.id.tvUser));
        assertEquals("ID: " + user.getId(), text(activity, R.id.tvNoUser));
        // With 55 points the level is "Silver Member", the bar tops out at 100 and the next level
        // is "GOLD".
        assertEquals("Silver Member", text(activity, R.id.tvLevelMember));
        assertEquals("55", text(activity, R.id.tvMiles));
        assertEquals("2", text(activity, R.id.tvTrips));
        assertEquals("55" + poin, text(activity, R.id.tvPointMiles));
        assertEquals("100" + poin, text(activity, R.id.tvMaxMiles));
        assertEquals("GOLD", text(activity, R.id.tvNextMiles));
        assertEquals("10" + poin, text(activity, R.id.tvMaxTrip));

        click(activity, R.id.bKlaimTiket);
        // `nextStarted` is read after each click, so each button is checked against its own
        // intent.
        assertEquals(KlaimTiketActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.bRiwayatPerjalanan);
        assertEquals(RiwayatPerjalananActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
