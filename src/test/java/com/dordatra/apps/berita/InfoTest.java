/*
 * Tests the info list and detail screens. All three items are listed, and tapping row 2 opens
 * DetailInfoActivity with that item's title and HTML body. Back returns to the list, and a refusal
 * or lost connection is reported.
 */
package com.dordatra.apps.berita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListInfo;
import com.dordatra.apps.ui.activity.DetailInfoActivity;
import com.dordatra.apps.ui.activity.ListInfoActivity;

import org.junit.Test;

public class InfoTest extends BeritaTestBase {

    @Test
    public void listShowsAllInfo() {
        ListInfoActivity activity = start(ListInfoActivity.class, null);
        assertEquals(3, grid(activity).getCount());
        assertEquals("Barang yang Dilarang Dibawa", ((ItemListInfo) grid(activity).getItem(2)).getJudul());
    }

    @Test
    public void infoDetailShowsTheItem() {
        ListInfoActivity list = start(ListInfoActivity.class, null);
        // Row 2 is the last of the three items; clickRow builds it from the adapter and taps its
        // detail button.
        clickRow(list, 2, R.id.bDetailInfo);
        Intent intent = nextStarted(list);
        assertEquals(DetailInfoActivity.class.getName(), intent.getComponent().getClassName());

        DetailInfoActivity detail = start(DetailInfoActivity.class, intent);
        assertEquals("Barang yang Dilarang Dibawa", text(detail, R.id.tvJudul));
        // The body reaches the WebView through loadDataWithBaseURL, so the check reads that call's
        // data. The news detail in ListBeritaActivityTest reads getLastLoadData instead.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("dilarang dibawa ke kapal"));

        // Going back starts ListInfoActivity again.
        detail.onBackPressed();
        assertEquals(ListInfoActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void refusalShowsServerMessage() {
        refuse("list_info", "Info belum tersedia");
        start(ListInfoActivity.class, null);
        assertEquals("Info belum tersedia", toast());
    }

    @Test
    public void noConnectionShowsRetryPanel() {
        server.stop();
        ListInfoActivity activity = start(ListInfoActivity.class, null);
        assertEquals(activity.getString(R.string.respon_api_koneksi2), toast());
        assertTrue(shown(activity, R.id.no_connection));
    }
}
