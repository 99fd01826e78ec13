/*
 * Checks the BeritaActivity hub against StubServer's content. Each of the four preview lists is
 * capped, and the first row of each shows the expected text. An item with a blank date is still
 * listed, and every "see all" link opens its list screen with no extras. A refusal shows the
 * server's message, and a lost connection shows the retry panel in place of the data.
 */
package com.dordatra.apps.berita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.ui.activity.BeritaActivity;
import com.dordatra.apps.ui.activity.DetailKalenderEventActivity;
import com.dordatra.apps.ui.activity.ListBeritaActivity;
import com.dordatra.apps.ui.activity.ListDestinasiWisataActivity;
import com.dordatra.apps.ui.activity.ListInfoActivity;
import com.dordatra.stub.BeritaApi;

import org.junit.Test;

public class BeritaActivityTest extends BeritaTestBase {

    /**
     * RecyclerView makes no view holders until it is laid out, so it is measured and laid out at
     * 1000 by 600 first; without that step findViewHolderForAdapterPosition returns null. The text
     * id picks which view of row 0 is read, which is the date rather than a title in one test.
     */
    private String firstTitle(BeritaActivity activity, int list, int text) {
        RecyclerView recyclerView = activity.findViewById(list);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 600);
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(text)).getText().toString();
    }

    @Test
    public void hubShowsAtMostFiveOfEachList() {
        BeritaActivity activity = start(BeritaActivity.class, null);

        // Destinasi and Berita hold more rows than the five shown here: the list tests count 8 and
        // 6. Info's three rows are all the items InfoTest finds.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerViewDestinasi)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerViewBerita)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerViewInfo)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerViewKalender)).getAdapter().getItemCount());
        assertEquals("Pantai Anyer", firstTitle(activity, R.id.recyclerViewDestinasi, R.id.tvLokasi));
        assertEquals("Jadwal Kapal Tambahan Selama Libur Panjang", firstTitle(activity, R.id.recyclerViewBerita, R.id.tvJudul));
        assertEquals("Syarat Membawa Kendaraan ke Kapal", firstTitle(activity, R.id.recyclerViewInfo, R.id.tvJudul));
        assertEquals("Lomba Perahu Layar", firstTitle(activity, R.id.recyclerViewKalender, R.id.tvJudul));
    }

    @Test
    public void newsWithAnUnreadableDateIsListed() {
        // The first news item's date is blanked in the shared payload before the screen starts.
        // The row must still appear, with an empty date text, rather than being dropped.
        BeritaApi.current.berita.get(0).getAsJsonObject().addProperty("tanggal", "");
        BeritaActivity activity = start(BeritaActivity.class, null);
        assertEquals("", firstTitle(activity, R.id.recyclerViewBerita, R.id.tvTanggal));
    }

    @Test
    public void seeAllOpensEachListScreen() {
        BeritaActivity activity = start(BeritaActivity.class, null);
        int[] links = {R.id.bLihatSemuaDestinasi, R.id.bLihatSemuaBerita, R.id.bLihatSemuaInfo, R.id.bLihatSemuaKalender};
        Class<?>[] screens = {ListDestinasiWisataActivity.class, ListBeritaActivity.class, ListInfoActivity.class,
                DetailKalenderEventActivity.class};
        // All four links are tapped on the same activity. nextStarted consumes each start, so each
        // pass sees only the screen its own link opened.
        for (int i = 0; i < links.length; i++) {
            click(activity, links[i]);
            Intent next = nextStarted(activity);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(null, next.getExtras());
        }
        // At least one of the links closes the hub after starting its screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalShowsServerMessage() {
        // The refusal is routed before start, so the hub's very first request already receives it.
        refuse("info-berita", "Layanan sedang perbaikan");
        start(BeritaActivity.class, null);
        assertEquals("Layanan sedang perbaikan", toast());
    }

    @Test
    public void noConnectionShowsRetryPanel() {
        // With the server stopped before start, every request fails to connect. The retry panel
        // must show and the data area must stay hidden.
        server.stop();
        BeritaActivity activity = start(BeritaActivity.class, null);
        assertEquals(activity.getString(R.string.respon_api_koneksi2), toast());
        assertTrue(shown(activity, R.id.no_connection));
        assertFalse(shown(activity, R.id.found_data));
    }
}
