/*
 * Checks filing a complaint and reading it back in the status screen's two tabs. `api.keluhan`
 * already holds one handled complaint at index 0, so a new complaint is recorded at index 1 and a
 * refused one leaves the size at 1. `firstRow` lays out the list so that its first row can be
 * read.
 */
package com.dordatra.apps.layanan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.ui.activity.survey.KeluhanPelangganActivity;
import com.dordatra.apps.ui.activity.survey.StatusKeluhanActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class KeluhanPelangganActivityTest extends LayananTest {

    /** The first row the status screen's list shows. */
    private View firstRow(StatusKeluhanActivity status) {
        // A RecyclerView creates no child views until it is measured and laid out. An exact
        // 1080×1920 size makes row 0 exist, so `getChildAt(0)` does not return null.
        RecyclerView list = status.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Each tab these tests open must hold exactly one complaint.
        assertEquals(1, list.getAdapter().getItemCount());
        return list.getChildAt(0);
    }

    @Test
    public void complaintFiledThenSeenInTheStatusTab() {
        KeluhanPelangganActivity keluhan = start(KeluhanPelangganActivity.class, null);
        ((Spinner) keluhan.findViewById(R.id.spinnerKategoriLayanan)).setSelection(3);
        settle();
        ((EditText) keluhan.findViewById(R.id.etKeluhan)).setText("Petugas loket tidak ada");
        // The 23-character text leaves the counter at 217, and 217 + 23 = 240.
        assertEquals("217", text(keluhan, R.id.tvCountKeluhan));
        click(keluhan, R.id.bKirimKeluhan);

        // Index 1, because index 0 holds the complaint that was already there.
        JsonObject stored = api.keluhan.get(1).getAsJsonObject();
        assertEquals(3, stored.get("id_kategori_layanan").getAsInt());
        // The complaint is sent under the logged-in member's id.
        assertEquals(user.getId(), stored.get("id_members").getAsInt());
        clickDialog(R.id.bSelesai);
        assertTrue(keluhan.isFinishing());

        // The new complaint is the only row in the default tab, and it carries the not-yet-handled
        // marker.
        View row = firstRow(start(StatusKeluhanActivity.class, null));
        assertEquals("Pelayanan Petugas", ((TextView) row.findViewById(R.id.tvTypeKeluhan)).getText().toString());
        assertEquals("Petugas loket tidak ada", ((TextView) row.findViewById(R.id.tvIsiKeluhan)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.linearBelumDitangani).getVisibility());
    }

    @Test
    public void handledComplaintIsInTheHistoryTab() {
        StatusKeluhanActivity status = start(StatusKeluhanActivity.class, null);
        // The history tab lists the handled complaint, with its `created_at` formatted as a day,
        // an Indonesian month name and a year.
        click(status, R.id.bTabRiwayat);
        View row = firstRow(status);
        assertEquals("Toilet di dek penumpang kotor", ((TextView) row.findViewById(R.id.tvIsiKeluhan)).getText().toString());
        assertEquals("02 Maret 2024", ((TextView) row.findViewById(R.id.tvTanggalKeluhan)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.linearSudahDitangani).getVisibility());
    }

    @Test
    public void complaintWithAnUnreadableDateIsListed() {
        // A blank `created_at` still gives a listed row, with an empty date rather than a failure.
        api.keluhan.get(0).getAsJsonObject().addProperty("created_at", "");
        StatusKeluhanActivity status = start(StatusKeluhanActivity.class, null);
        click(status, R.id.bTabRiwayat);
        assertEquals("", ((TextView) firstRow(status).findViewById(R.id.tvTanggalKeluhan)).getText().toString());
    }

    @Test
    public void missingCategoryOrTextIsRefused() {
        KeluhanPelangganActivity keluhan = start(KeluhanPelangganActivity.class, null);
        ((EditText) keluhan.findViewById(R.id.etKeluhan)).setText("Kapal terlambat");
        // The spinner is still untouched here, so the category check refuses first, even though
        // the text is filled.
        click(keluhan, R.id.bKirimKeluhan);
        assertEquals("Silakan pilih kategori layanan", toast());

        ((Spinner) keluhan.findViewById(R.id.spinnerKategoriLayanan)).setSelection(1);
        settle();
        ((EditText) keluhan.findViewById(R.id.etKeluhan)).setText(" ");
        click(keluhan, R.id.bKirimKeluhan);
        assertEquals("Keterangan tidak boleh kosong", ((EditText) keluhan.findViewById(R.id.etKeluhan)).getError().toString());
        // Only the complaint that was already there remains, so neither refusal sent anything.
        assertEquals(1, api.keluhan.size());
    }
}
