/*
 * Exercises RealmController and SessionManager against local storage, with a bare Robolectric
 * Activity as context. Tests read through fresh instances to show that writes are persisted and
 * read back, not held inside one object.
 */
package com.dordatra.apps.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordatra.apps.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RealmControllerTest extends AppTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void storedRowsAreUpdatedByPrimaryKey() {
        RealmController realmController = new RealmController(activity);
        // A missing row with id 1 yields null, not an empty object.
        assertNull(realmController.getBahasa(1));
        GantiBahasa bahasa = new GantiBahasa();
        bahasa.setId(1);
        bahasa.setBahasa("id");
        realmController.gantiBahasa(bahasa);
        GantiBahasa english = new GantiBahasa();
        english.setId(1);
        english.setBahasa("en");
        // Saving a second object with the same id replaces the first, and a new controller reads
        // the replacement.
        realmController.gantiBahasa(english);
        assertEquals("en", new RealmController(activity).getBahasa(1).getBahasa());
    }

    @Test
    public void passengerKeysStartAtOneAndFollowTheHighest() {
        RealmController realmController = new RealmController(activity);
        // With no passengers the next key is 1. After storing id 5 it is 6: the highest id plus
        // one, not the count plus one.
        assertEquals(1, realmController.getKeyIdPenumpang());
        DetailDataPenumpang penumpang = new DetailDataPenumpang();
        penumpang.setId(5);
        penumpang.setNama("Sari");
        realmController.addDataDetailPenumpang(penumpang);
        assertEquals(6, realmController.getKeyIdPenumpang());
        assertEquals("Sari", realmController.getListDetailPenumpang().get(0).getNama());
    }

    @Test
    public void surveyAnswersAreKeptPerQuestionUntilDeleted() {
        RealmController realmController = new RealmController(activity);
        for (String jawaban : new String[]{"Ya", "Tidak"}) {
            SoalSurvey soal = new SoalSurvey();
            soal.setId(3);
            soal.setType("Radio");
            soal.setJawaban(jawaban);
            realmController.addSoalSurvey(soal);
        }
        // Both answers share id 3, so the second overwrites the first and one row remains, holding
        // Tidak.
        assertEquals(1, realmController.getListSoalSurvey().size());
        assertEquals("Tidak", realmController.getListSoalSurvey().get(0).getJawaban());
        realmController.deleteSoalSurvey();
        assertTrue(realmController.getListSoalSurvey().isEmpty());
    }

    @Test
    public void sessionIsReadFromStorageByEveryInstance() {
        SessionManager sessionManager = new SessionManager(activity);
        assertFalse(sessionManager.isLoggedIn());
        // A login made through a separate instance is seen by the first one, so session state is
        // read from storage on each call.
        new SessionManager(activity).createLoginSession(7);
        assertTrue(sessionManager.isLoggedIn());
        assertEquals(7, sessionManager.getId());
        new SessionManager(activity).logoutUser();
        assertFalse(sessionManager.isLoggedIn());
        // After logout the id reads 0 again.
        assertEquals(0, sessionManager.getId());
        assertEquals("", sessionManager.getType());
    }
}
