/*
 * Tests the destination list screen against StubServer's eight spots. It checks the full grid and
 * the search filter, which matches on name or port. It also checks that scrolling to the end keeps
 * all eight, that a tapped spot opens its detail and back returns to the list, and the refusal and
 * no-connection messages.
 */
package com.dordatra.apps.berita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemDestinasiWisata;
import com.dordatra.apps.ui.activity.DetailWisataActivity;
import com.dordatra.apps.ui.activity.ListDestinasiWisataActivity;

import org.junit.Test;

import java.util.List;

public class DestinasiWisataTest extends BeritaTestBase {

    @Test
    public void listShowsAllSpots() {
        ListDestinasiWisataActivity activity = start(ListDestinasiWisataActivity.class, null);
        assertEquals(8, grid(activity).getCount());
        assertEquals("Pantai Anyer", ((ItemDestinasiWisata) grid(activity).getItem(0)).getNama());
    }

    @Test
    public void searchMatchesNameOrPort() {
        ListDestinasiWisataActivity activity = start(ListDestinasiWisataActivity.class, null);
        // The search menu item shows the search field. The grid is checked right after each
        // setText with no settle(), so filtering happens on the text change itself.
        shadowOf(activity).clickMenuItem(R.id.bSearch);
        EditText search = activity.findViewById(R.id.etSearch);

        // Lower-case input finds spots whose names are capitalised, so matching ignores case;
        // three spots pass.
        search.setText("pantai");
        assertEquals(3, grid(activity).getCount());
        assertEquals("Found 3 results", text(activity, R.id.tvCountWisata));

        // The first match's name does not contain the typed word, so the filter also checks the
        // port field; two spots pass.
        search.setText("bakauheni");
        assertEquals("Menara Siger", ((ItemDestinasiWisata) grid(activity).getItem(0)).getNama());
        assertEquals(2, grid(activity).getCount());
    }

    @Test
    public void scrollingToTheEndShowsTheLastSpots() {
        // the screen asks for every spot at once (limit 0), so the end of the grid holds the last ones
        ListDestinasiWisataActivity activity = start(ListDestinasiWisataActivity.class, null);
        GridView gridView = activity.findViewById(R.id.gridView);
        // Selecting the last position before layout makes the grid lay out scrolled to its end.
        // settle() then lets any request the scroll triggers finish, and the count must stay at 8.
        gridView.setSelection(gridView.getCount() - 1);
        gridView.measure(0, 0);
        gridView.layout(0, 0, 480, 800);
        settle();
        assertEquals(gridView.getCount() - 1, gridView.getLastVisiblePosition());
        assertEquals(8, grid(activity).getCount());
        assertEquals("Pulau Merah", ((ItemDestinasiWisata) grid(activity).getItem(7)).getNama());
    }

    @Test
    public void spotDetailShowsTheTappedSpot() {
        ListDestinasiWisataActivity list = start(ListDestinasiWisataActivity.class, null);
        clickRow(list, 6, R.id.bDetailDestinasi);
        Intent intent = nextStarted(list);
        // The detail intent carries an extra "list" holding three entries.
        assertEquals(3, ((List<?>) intent.getSerializableExtra("list")).size());

        DetailWisataActivity detail = start(DetailWisataActivity.class, intent);
        assertEquals("Pantai Boom", text(detail, R.id.tvNama));
        // The detail toolbar shows the tapped spot's port, not a fixed title.
        assertEquals("Ketapang", text(detail, R.id.tvTitleToolbar));

        // Going back from the detail starts the list screen again rather than only finishing the
        // detail.
        detail.onBackPressed();
        assertEquals(ListDestinasiWisataActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void refusalShowsServerMessage() {
        refuse("list_wisata", "Destinasi belum tersedia");
        start(ListDestinasiWisataActivity.class, null);
        assertEquals("Destinasi belum tersedia", toast());
    }

    @Test
    public void noConnectionShowsRetryPanel() {
        server.stop();
        ListDestinasiWisataActivity activity = start(ListDestinasiWisataActivity.class, null);
        assertEquals(activity.getString(R.string.respon_api_koneksi2), toast());
        assertTrue(shown(activity, R.id.no_connection));
    }
}
