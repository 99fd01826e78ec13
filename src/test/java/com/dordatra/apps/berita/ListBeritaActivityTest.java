/*
 * Tests the news list. All six items are listed, and search narrows the grid, down to empty when
 * nothing matches. Opening an item shows its title, formatted date and body, and back returns to
 * the list. Both a refusal and a lost connection leave the retry panel showing.
 */
package com.dordatra.apps.berita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListBerita;
import com.dordatra.apps.ui.activity.DetailBeritaActivity;
import com.dordatra.apps.ui.activity.ListBeritaActivity;

import org.junit.Test;

public class ListBeritaActivityTest extends BeritaTestBase {

    @Test
    public void listShowsAllNews() {
        ListBeritaActivity activity = start(ListBeritaActivity.class, null);
        assertEquals(6, grid(activity).getCount());
        assertEquals("Arus Balik Lebaran Berjalan Lancar", ((ItemListBerita) grid(activity).getItem(5)).getJudul());
    }

    @Test
    public void searchNarrowsTheList() {
        ListBeritaActivity activity = start(ListBeritaActivity.class, null);
        shadowOf(activity).clickMenuItem(R.id.bSearch);
        // The search menu item reveals the search toolbar, and each setText filters the grid at
        // once.
        assertTrue(shown(activity, R.id.mToolbarSearch));

        ((EditText) activity.findViewById(R.id.etSearch)).setText("kapal");
        // Two of the six titles match. The count line is in English because of the language row
        // that BeritaTestBase writes.
        assertEquals(2, grid(activity).getCount());
        assertEquals("Found 2 results", text(activity, R.id.tvCountBerita));

        ((EditText) activity.findViewById(R.id.etSearch)).setText("kereta");
        // When nothing matches, the grid is emptied and the no-result view is shown.
        assertEquals(0, grid(activity).getCount());
        assertTrue(shown(activity, R.id.no_result));
    }

    @Test
    public void newsDetailShowsTheItem() {
        ListBeritaActivity list = start(ListBeritaActivity.class, null);
        // Row 1 is the second news item; tapping its detail button starts DetailBeritaActivity.
        clickRow(list, 1, R.id.bDetailBerita);
        Intent intent = nextStarted(list);
        assertEquals(DetailBeritaActivity.class.getName(), intent.getComponent().getClassName());

        DetailBeritaActivity detail = start(DetailBeritaActivity.class, intent);
        assertEquals("Tiket Kapal Kini Bisa Dipesan dari Aplikasi", text(detail, R.id.tvJudul));
        // The stored date is shown reformatted as short weekday, day, short month name and year.
        assertEquals("Mon, 28 Jul 2025", text(detail, R.id.tvTanggal));
        // This detail loads its body with loadData, so getLastLoadData is read rather than the
        // base-URL variant.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadData().data
                .contains("langsung dari aplikasi"));

        detail.onBackPressed();
        assertEquals(ListBeritaActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void refusalShowsServerMessageAndRetry() {
        refuse("list_berita", "Berita belum tersedia");
        ListBeritaActivity activity = start(ListBeritaActivity.class, null);
        assertEquals("Berita belum tersedia", toast());
        // For this screen a refusal also brings up the retry panel, not only the server's toast.
        assertTrue(shown(activity, R.id.no_connection));
    }

    @Test
    public void noConnectionShowsRetryPanel() {
        server.stop();
        ListBeritaActivity activity = start(ListBeritaActivity.class, null);
        assertEquals(activity.getString(R.string.respon_api_koneksi2), toast());
        assertTrue(shown(activity, R.id.no_connection));
    }
}
