/*
 * Tests the port part of the facility hub: the hub's four tiles, the sorted port list, search with
 * a result count, a port's facilities and their detail, and recovery after a lost connection.
 * merak() clicks row 4, which holds Pelabuhan Merak because the list is sorted by name.
 */
package com.dordatra.apps.fasilitas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordatra.apps.R;
import com.dordatra.apps.ui.activity.DaftarKapalActivity;
import com.dordatra.apps.ui.activity.DaftarPelabuhanActivity;
import com.dordatra.apps.ui.activity.DetailFasilitasActivity;
import com.dordatra.apps.ui.activity.DetailPelabuhanActivity;
import com.dordatra.apps.ui.activity.FasilitasActivity;
import com.dordatra.apps.ui.activity.PetaSekitarPelabuhanActivity;
import com.dordatra.apps.ui.activity.SearchCCTVActivity;
import com.dordatra.stub.StubServer;

import org.junit.Test;

import java.util.Arrays;

public class PelabuhanTest extends FasilitasBase {

    private DaftarPelabuhanActivity daftar() {
        FasilitasActivity fasilitas = start(FasilitasActivity.class, null);
        click(fasilitas, R.id.bFasilitasPelabuhan);
        return start(DaftarPelabuhanActivity.class, nextStarted(fasilitas));
    }

    private DetailPelabuhanActivity merak() {
        DaftarPelabuhanActivity daftar = daftar();
        row(daftar, R.id.listView, 4).performClick();
        Intent intent = nextStarted(daftar);
        assertEquals(DetailPelabuhanActivity.class.getName(), intent.getComponent().getClassName());
        return start(DetailPelabuhanActivity.class, intent);
    }

    @Test
    public void hubOpensItsFourEntries() {
        FasilitasActivity fasilitas = start(FasilitasActivity.class, null);
        int[] tiles = {R.id.bFasilitasPelabuhan, R.id.bFasilitasKapal, R.id.bFasilitasCCTV, R.id.bPetaPelabuhan};
        Class<?>[] screens = {DaftarPelabuhanActivity.class, DaftarKapalActivity.class, SearchCCTVActivity.class,
                PetaSekitarPelabuhanActivity.class};
        // Every tile is clicked on the same hub, and nextStarted returns the Intent of that click,
        // so tiles and screens must stay in matching order.
        for (int i = 0; i < tiles.length; i++) {
            click(fasilitas, tiles[i]);
            assertEquals(screens[i].getName(), nextStarted(fasilitas).getComponent().getClassName());
        }
    }

    @Test
    public void portListIsSortedByName() {
        DaftarPelabuhanActivity daftar = daftar();
        assertEquals(Arrays.asList("Pelabuhan Bakauheni", "Pelabuhan Gilimanuk", "Pelabuhan Ketapang",
                "Pelabuhan Lembar", "Pelabuhan Merak"), rows(daftar, R.id.listView, R.id.tvPelabuhan));
    }

    @Test
    public void searchFiltersPortsAndCounts() {
        DaftarPelabuhanActivity daftar = daftar();
        loaded(daftar, R.id.listView);
        // The search field sits in a toolbar that appears only after the search menu item is
        // clicked.
        shadowOf(daftar).clickMenuItem(R.id.bSearch);
        assertTrue(shown(daftar, R.id.mToolbarSearch));
        // Upper-case GILI still matches Gilimanuk, so the filter ignores case.
        setText(daftar, R.id.etSearch, "GILI");
        assertEquals(Arrays.asList("Pelabuhan Gilimanuk"), rows(daftar, R.id.listView, R.id.tvPelabuhan));
        // The count label follows the filtered rows, here 1.
        assertEquals("Ditemukan 1 hasil", text(daftar, R.id.tvCountPelabuhan));
        assertFalse(shown(daftar, R.id.no_result));
        setText(daftar, R.id.etSearch, "surabaya");
        assertTrue(shown(daftar, R.id.no_result));
    }

    @Test
    public void portShowsItsFacilities() {
        DetailPelabuhanActivity merak = merak();
        assertEquals("Pelabuhan Merak", text(merak, R.id.tvTitleToolbar));
        assertEquals(Arrays.asList("Ruang Tunggu", "Musala"), rows(merak, R.id.gridView, R.id.tvPelabuhan));
    }

    @Test
    public void facilityDetailShowsThePortFacility() {
        DetailPelabuhanActivity merak = merak();
        // The recycled row 1 must open Musala, the second facility of Merak.
        recycledRow(merak, R.id.gridView, 1).findViewById(R.id.bDetailFasilitasPelabuhan).performClick();
        Intent intent = nextStarted(merak);
        // The type extra selects the facility kind, which the detail shows as Fasilitas Pelabuhan.
        assertEquals("pelabuhan", intent.getStringExtra("type"));
        DetailFasilitasActivity fasilitas = start(DetailFasilitasActivity.class, intent);
        assertEquals("Musala", text(fasilitas, R.id.tvTitleToolbar));
        assertEquals("Fasilitas Pelabuhan", text(fasilitas, R.id.tvJenisFasilitas));
        assertEquals("Tempat ibadah di lantai dua gedung terminal.", text(fasilitas, R.id.tvDeskripsiFasilitas));
    }

    @Test
    public void noConnectionShowsRetryThatReloads() throws Exception {
        // With the server stopped, the first load fails, showing no_connection and a network
        // toast.
        server.stop();
        DaftarPelabuhanActivity daftar = start(DaftarPelabuhanActivity.class, null);
        until(() -> shown(daftar, R.id.no_connection));
        assertEquals("Jaringan bermasalah, silakan cek koneksi Anda", toast());

        // The new server is assigned to the shared field before the retry, so the reload reaches
        // it.
        server = new StubServer().start();
        click(daftar, R.id.bNoConnection);
        // The retry reloads all five ports and hides the error view.
        assertEquals(5, rows(daftar, R.id.listView, R.id.tvPelabuhan).size());
        assertFalse(shown(daftar, R.id.no_connection));
    }
}
