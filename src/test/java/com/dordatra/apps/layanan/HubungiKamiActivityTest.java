/*
 * Checks the contact-us flow across three screens: the contact screen shows the logged-in member,
 * the edit screen saves changes, and the detail screen sends the message that `api.kontak`
 * records. Each screen is opened from the intent the one before it started, so the clicks must run
 * in this order. The other cases check that a blank message, a missing address or an emptied field
 * stops the flow with a toast, and that nothing is recorded or saved.
 */
package com.dordatra.apps.layanan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dordatra.apps.R;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.ui.activity.DetailHubungiKamiActivity;
import com.dordatra.apps.ui.activity.EditDataSurveyHubungiKamiActivity;
import com.dordatra.apps.ui.activity.HubungiKamiActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HubungiKamiActivityTest extends LayananTest {

    @Test
    public void contactDataEditedThenMessageSent() throws Exception {
        HubungiKamiActivity hubungi = start(HubungiKamiActivity.class, null);
        // The date is written with Indonesian month words because LayananTest stores "id" as the
        // chosen language before each test.
        assertEquals("Merak, 17 Mei 1990", text(hubungi, R.id.tvTempatTanggalLahir));
        assertEquals("Laki-laki", text(hubungi, R.id.tvJenisKelamin));
        click(hubungi, R.id.bEditDataSurvey);
        // `nextStarted` is read straight after the click, so it returns the intent that
        // `bEditDataSurvey` started.
        EditDataSurveyHubungiKamiActivity edit = open(nextStarted(hubungi));
        ((EditText) edit.findViewById(R.id.etAlamat)).setText("Jl. Dermaga 7");
        click(edit, R.id.bSimpanPerubahan);
        assertEquals("Data berhasil diubah", toast());

        // Saving starts the contact screen again, and the screen opened from that intent must show
        // the edited address.
        hubungi = open(nextStarted(edit));
        assertEquals("Jl. Dermaga 7", text(hubungi, R.id.tvAlamat));
        click(hubungi, R.id.bLanjutkan);
        DetailHubungiKamiActivity detail = open(nextStarted(hubungi));
        ((EditText) detail.findViewById(R.id.etPesan)).setText("Jadwal kapal malam mohon ditambah");
        click(detail, R.id.bKirimPesan);

        // The first recorded message joins the member's own name and contact with the edited
        // address and the typed text.
        JsonObject kontak = api.kontak.get(0).getAsJsonObject();
        assertEquals("Budi Santoso", kontak.get("nama").getAsString());
        assertEquals("budi@example.com", kontak.get("telp_email").getAsString());
        assertEquals("Jl. Dermaga 7", kontak.get("alamat").getAsString());
        assertEquals("Jadwal kapal malam mohon ditambah", kontak.get("pesan").getAsString());
        // A successful send leaves a pop-up open, and its Selesai button finishes the detail
        // screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickDialog(R.id.bSelesai);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void emptyMessageIsRefused() {
        DetailHubungiKamiActivity detail = start(DetailHubungiKamiActivity.class, null);
        ((EditText) detail.findViewById(R.id.etPesan)).setText("   ");
        click(detail, R.id.bKirimPesan);
        assertEquals("Field tidak boleh kosong", toast());
        assertEquals(0, api.kontak.size());
    }

    @Test
    public void missingAddressOrEmptyFieldIsRefused() {
        // The change goes on the shared member before the screen starts, so Lanjutkan shows the
        // toast and does not go on.
        user.setAlamat(null);
        HubungiKamiActivity hubungi = start(HubungiKamiActivity.class, null);
        click(hubungi, R.id.bLanjutkan);
        assertEquals("Alamat belum diisi, silakan lengkapi data Anda", toast());

        EditDataSurveyHubungiKamiActivity edit = start(EditDataSurveyHubungiKamiActivity.class, null);
        ((EditText) edit.findViewById(R.id.etNama)).setText("");
        click(edit, R.id.bSimpanPerubahan);
        assertEquals("Field tidak boleh kosong", toast());
        // The emptied name is refused before anything is stored, so no survey data exists for id
        // 1.
        assertEquals(null, new RealmController(edit).getDataSurvey(1));
    }
}
