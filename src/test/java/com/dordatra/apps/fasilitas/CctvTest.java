/*
 * Tests the CCTV part of the facility hub: the port grid, its text filter, and the detail page
 * that loads a port's CCTV page into a WebView. daftar() goes from FasilitasActivity through its
 * CCTV tile to SearchCCTVActivity. The detail test then opens the URL the WebView last loaded,
 * from the local test server, and checks the page text.
 */
package com.dordatra.apps.fasilitas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dordatra.apps.R;
import com.dordatra.apps.ui.activity.DetailCCTVActivity;
import com.dordatra.apps.ui.activity.FasilitasActivity;
import com.dordatra.apps.ui.activity.SearchCCTVActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

public class CctvTest extends FasilitasBase {

    private SearchCCTVActivity daftar() {
        FasilitasActivity fasilitas = start(FasilitasActivity.class, null);
        click(fasilitas, R.id.bFasilitasCCTV);
        return start(SearchCCTVActivity.class, nextStarted(fasilitas));
    }

    @Test
    public void cctvListOfPorts() {
        assertEquals(Arrays.asList("Pelabuhan Bakauheni", "Pelabuhan Gilimanuk", "Pelabuhan Ketapang",
                "Pelabuhan Lembar", "Pelabuhan Merak"), rows(daftar(), R.id.gridView, R.id.tvPelabuhanCCTV));
    }

    @Test
    public void filterWithoutMatchShowsNoResult() {
        SearchCCTVActivity daftar = daftar();
        // Waits for the grid's adapter first, so the filter runs over the loaded ports.
        loaded(daftar, R.id.gridView);
        setText(daftar, R.id.etSearchCCTV, "tanjung priok");
        assertEquals(0, rows(daftar, R.id.gridView, R.id.tvPelabuhanCCTV).size());
        // A filter that matches nothing leaves zero rows and shows the no_result view.
        assertTrue(shown(daftar, R.id.no_result));
    }

    @Test
    public void portCctvPageInWebView() throws Exception {
        SearchCCTVActivity daftar = daftar();
        loaded(daftar, R.id.gridView);
        setText(daftar, R.id.etSearchCCTV, "ketapang");
        // Filtering by ketapang leaves Pelabuhan Ketapang at row 0.
        row(daftar, R.id.gridView, 0).findViewById(R.id.bDetailPelabuhanCCTV).performClick();
        Intent intent = nextStarted(daftar);
        DetailCCTVActivity cctv = start(DetailCCTVActivity.class, intent);
        assertEquals("Pelabuhan Ketapang", text(cctv, R.id.tvTitleToolbar));
        String url = shadowOf((WebView) cctv.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page must come from the test server so it can be fetched here.
        assertTrue(url.startsWith(server.url()));
        try (InputStream in = new URL(url).openStream()) {
            // The \\A delimiter makes next() return the whole response as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("CCTV Pelabuhan Ketapang"));
        }
    }
}
