/*
 * Tests the ship part of the facility hub: the ship grid with its banner, a banner reply that
 * cannot be parsed, a ship's facility grid, and the facility detail opened from it. legundi()
 * opens grid row 0, so it relies on KMP Legundi being listed first.
 */
package com.dordatra.apps.fasilitas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.dordatra.apps.R;
import com.dordatra.apps.ui.activity.DaftarKapalActivity;
import com.dordatra.apps.ui.activity.DetailFasilitasActivity;
import com.dordatra.apps.ui.activity.DetailKapalActivity;
import com.dordatra.apps.ui.activity.FasilitasActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class KapalTest extends FasilitasBase {

    private DaftarKapalActivity daftar() {
        FasilitasActivity fasilitas = start(FasilitasActivity.class, null);
        click(fasilitas, R.id.bFasilitasKapal);
        return start(DaftarKapalActivity.class, nextStarted(fasilitas));
    }

    private DetailKapalActivity legundi() {
        DaftarKapalActivity daftar = daftar();
        row(daftar, R.id.gridView, 0).findViewById(R.id.bDetailKapal).performClick();
        return start(DetailKapalActivity.class, nextStarted(daftar));
    }

    @Test
    public void shipListWithItsBanner() {
        DaftarKapalActivity daftar = daftar();
        assertEquals(Arrays.asList("KMP Legundi", "KMP Jatra III", "KMP Gilimanuk II"),
                rows(daftar, R.id.gridView, R.id.tvKapal));
        assertEquals("Nikmati fasilitas kapal yang nyaman selama penyeberangan.", text(daftar, R.id.tvBanner));
    }

    @Test
    public void unreadableBannerReplyEndsLoadingAndOffersRetry() {
        // Routing banner to a bare HTML fragment makes the reply unparsable. The screen must then
        // close its loading dialog and show the no_connection view.
        server.route("banner", request -> "<html>");
        DaftarKapalActivity daftar = daftar();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, daftar.findViewById(R.id.no_connection).getVisibility());
    }

    @Test
    public void shipShowsItsFacilities() {
        DetailKapalActivity legundi = legundi();
        assertEquals("KMP Legundi", text(legundi, R.id.tvTitleToolbar));
        assertEquals("Kapal roll-on roll-off lintas Merak - Bakauheni.", text(legundi, R.id.tvDeskripsiKapal));
        assertEquals(Arrays.asList("Ruang VIP", "Kantin"), rows(legundi, R.id.gridView, R.id.tvFasilitasKapal));
    }

    @Test
    public void facilityDetailShowsTheShipFacility() {
        DetailKapalActivity legundi = legundi();
        // Clicking through a recycled view checks that the button was rebound to row 1 (Kantin)
        // rather than left on row 0.
        recycledRow(legundi, R.id.gridView, 1).findViewById(R.id.bDetailFasilitasKapal).performClick();
        Intent intent = nextStarted(legundi);
        // The type extra selects the facility kind, which the detail shows as Fasilitas Kapal.
        assertEquals("kapal", intent.getStringExtra("type"));
        DetailFasilitasActivity fasilitas = start(DetailFasilitasActivity.class, intent);
        assertEquals("Kantin", text(fasilitas, R.id.tvTitleToolbar));
        assertEquals("Fasilitas Kapal", text(fasilitas, R.id.tvJenisFasilitas));
        assertEquals("Kantin yang menjual makanan dan minuman selama pelayaran.", text(fasilitas, R.id.tvDeskripsiFasilitas));
    }
}
