/*
 * Checks the customer-survey flow from the survey menu to a sent set of answers. Respondent data
 * is edited and shown again, each question row is answered by its button or text field, and
 * `api.survey` records what was sent. Other cases cover text answers, a birth date in an
 * unexpected format, English gender labels and the refusals for unanswered questions or a missing
 * address.
 */
package com.dordatra.apps.layanan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dordatra.apps.R;
import com.dordatra.apps.ui.activity.EditDataSurveyHubungiKamiActivity;
import com.dordatra.apps.ui.activity.EditDataSurveyPelangganActivity;
import com.dordatra.apps.ui.activity.HubungiKamiActivity;
import com.dordatra.apps.ui.activity.survey.DetailSurveyActivity;
import com.dordatra.apps.ui.activity.survey.DetailSurveyPelangganActivity;
import com.dordatra.apps.ui.activity.survey.SurveyPelangganActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class SurveyPelangganActivityTest extends LayananTest {

    private View row(DetailSurveyPelangganActivity survey, int position) {
        // Only the rows that the ListView has laid out exist as children, so the position is the
        // question's index among the shown rows.
        return ((ListView) survey.findViewById(R.id.listView)).getChildAt(position);
    }

    @Test
    public void respondentEditedQuestionsAnsweredAndSent() throws Exception {
        DetailSurveyActivity menu = start(DetailSurveyActivity.class, null);
        click(menu, R.id.bSurveyPelanggan);
        // The survey menu first shows a pop-up, and its Lanjutkan starts the respondent data
        // screen.
        clickDialog(R.id.bLanjutkan);
        SurveyPelangganActivity data = open(nextStarted(menu));
        click(data, R.id.bEditDataSurvey);
        EditDataSurveyPelangganActivity edit = open(nextStarted(data));
        ((EditText) edit.findViewById(R.id.etNama)).setText("Budi S.");
        click(edit, R.id.bSimpanPerubahan);
        assertEquals("Data survei berhasil diubah", toast());
        // Saving starts the data screen again, and it shows the edited name.
        data = open(nextStarted(edit));
        assertEquals("Budi S.", text(data, R.id.tvNama));
        click(data, R.id.bLanjutkan);

        DetailSurveyPelangganActivity survey = open(nextStarted(data));
        row(survey, 0).findViewById(R.id.bYa).performClick();
        row(survey, 1).findViewById(R.id.bTidak).performClick();
        ((EditText) row(survey, 2).findViewById(R.id.etText)).setText("Tambah kursi ruang tunggu");
        settle();
        survey.findViewById(R.id.bKirimSurvey).performClick();
        settle();

        // `telp` holds the member's email. `jawaban` lists one `id_soal_survey`/`jawaban` pair per
        // question, in question order: 1 "Ya", 2 "Tidak", 3 the typed text.
        JsonObject sent = api.survey.get(0).getAsJsonObject();
        assertEquals("Budi S.", sent.get("nama").getAsString());
        assertEquals("budi@example.com", sent.get("telp").getAsString());
        assertEquals("[{\"id_soal_survey\":1,\"jawaban\":\"Ya\"},{\"id_soal_survey\":2,\"jawaban\":\"Tidak\"},"
                + "{\"id_soal_survey\":3,\"jawaban\":\"Tambah kursi ruang tunggu\"}]", sent.get("jawaban").toString());
        clickDialog(R.id.bSelesai);
        // Selesai goes back to the survey menu.
        assertEquals(DetailSurveyActivity.class.getName(), nextStarted(survey).getComponent().getClassName());
    }

    @Test
    public void eachTextAnswerIsSentUnderItsOwnQuestion() {
        // Turning the first seeded question into a Text question makes rows 0 and 2 text fields.
        // They are filled in reverse order, and each answer must still go under its own id, so
        // `contains` is used instead of matching the whole array.
        api.seed.getAsJsonObject("soal_survey").getAsJsonArray("id").get(0).getAsJsonObject().addProperty("type", "Text");
        DetailSurveyPelangganActivity survey = start(DetailSurveyPelangganActivity.class, null);
        ((EditText) row(survey, 2).findViewById(R.id.etText)).setText("Tambah kursi ruang tunggu");
        ((EditText) row(survey, 0).findViewById(R.id.etText)).setText("Ramah");
        row(survey, 1).findViewById(R.id.bYa).performClick();
        settle();
        survey.findViewById(R.id.bKirimSurvey).performClick();
        settle();
        String jawaban = api.survey.get(0).getAsJsonObject().get("jawaban").toString();
        assertTrue(jawaban, jawaban.contains("{\"id_soal_survey\":1,\"jawaban\":\"Ramah\"}"));
        assertTrue(jawaban, jawaban.contains("{\"id_soal_survey\":3,\"jawaban\":\"Tambah kursi ruang tunggu\"}"));
    }

    @Test
    public void unreadableBirthDateIsShownAsItIs() {
        // "17/05/1990" keeps its slashes on all four screens, because a date that cannot be read
        // is shown unchanged. The last start only checks that the survey screen opens without
        // failing.
        user.setTanggal_lahir("17/05/1990");
        assertEquals("Merak, 17/05/1990", text(start(SurveyPelangganActivity.class, null), R.id.tvTempatTanggalLahir));
        assertEquals("Merak, 17/05/1990", text(start(HubungiKamiActivity.class, null), R.id.tvTempatTanggalLahir));
        assertEquals("Merak, 17/05/1990", text(start(EditDataSurveyPelangganActivity.class, null), R.id.etTempatTanggalLahir));
        assertEquals("Merak, 17/05/1990", text(start(EditDataSurveyHubungiKamiActivity.class, null), R.id.etTempatTanggalLahir));
        start(DetailSurveyPelangganActivity.class, null);
    }

    private Object gender(Activity edit) {
        // The selected gender is read as the spinner's current item.
        return ((Spinner) edit.findViewById(R.id.spinnerGender)).getSelectedItem();
    }

    @Test
    public void englishDataFormsShowTheMembersGender() {
        // With English chosen, both forms label the member's gender "Man". Saving and then
        // reopening the survey form keeps that label.
        bahasa("en");
        EditDataSurveyHubungiKamiActivity kontak = start(EditDataSurveyHubungiKamiActivity.class, null);
        assertEquals("Man", gender(kontak));

        // the survey's form, edited once and opened again from the saved data
        EditDataSurveyPelangganActivity edit = start(EditDataSurveyPelangganActivity.class, null);
        assertEquals("Man", gender(edit));
        click(edit, R.id.bSimpanPerubahan);
        assertEquals("Man", gender(start(EditDataSurveyPelangganActivity.class, null)));
    }

    @Test
    public void unansweredSurveyIsRefused() {
        DetailSurveyPelangganActivity survey = start(DetailSurveyPelangganActivity.class, null);
        // Only the first of the questions is answered, so sending is refused and nothing is
        // recorded.
        row(survey, 0).findViewById(R.id.bYa).performClick();
        survey.findViewById(R.id.bKirimSurvey).performClick();
        settle();
        assertEquals("Field tidak boleh kosong", toast());
        assertEquals(0, api.survey.size());
    }

    @Test
    public void missingAddressIsRefused() {
        // Without an address, the data screen refuses to continue.
        user.setAlamat(null);
        SurveyPelangganActivity data = start(SurveyPelangganActivity.class, null);
        click(data, R.id.bLanjutkan);
        assertEquals("Alamat belum diisi, silakan lengkapi data Anda", toast());
    }
}
