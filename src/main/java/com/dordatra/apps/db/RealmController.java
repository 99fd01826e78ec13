/*
 * Holds one Realm instance opened at construction and offers reads and insert-or-replace writes
 * for the stored models. Every add method uses copyToRealmOrUpdate, which Realm allows only inside
 * a write transaction and only for classes with a primary key. The caller must begin and commit
 * that transaction around these calls.
 */
package com.dordatra.apps.db;

import android.app.Activity;

import com.dordatra.apps.model.KalendarLibur;

import java.util.List;

import io.realm.Realm;

public class RealmController {

    private final Realm realm;

    public RealmController(Activity activity) {
        // A Realm instance belongs to the thread that opened it, so create and use each controller
        // on one thread.
        realm = Realm.getDefaultInstance();
    }

    public GantiBahasa getBahasa(int id) {
        return realm.findFirst(GantiBahasa.class, id);
    }

    public void gantiBahasa(GantiBahasa gantiBahasa) {
        realm.copyToRealmOrUpdate(gantiBahasa);
    }

    public User getLogin(int id) {
        return realm.findFirst(User.class, id);
    }

    public void addLoginModel(User user) {
        realm.copyToRealmOrUpdate(user);
    }

    public EditDataSurvey getDataSurvey(int id) {
        return realm.findFirst(EditDataSurvey.class, id);
    }

    public void addDataSurvey(EditDataSurvey editDataSurvey) {
        realm.copyToRealmOrUpdate(editDataSurvey);
    }

    public List<KalendarLibur> getKalenderLibur() {
        return realm.findAll(KalendarLibur.class);
    }

    public void addKalenderLibur(KalendarLibur kalendarLibur) {
        realm.copyToRealmOrUpdate(kalendarLibur);
    }

    public List<DetailDataPenumpang> getListDetailPenumpang() {
        return realm.findAll(DetailDataPenumpang.class);
    }

    // Next free id (highest stored + 1), so never 0.
    public int getKeyIdPenumpang() {
        // For example, stored ids 1, 4 and 2 give max 4 and return 5; an empty table returns 1.
        // The id is not reserved, so two calls before addDataDetailPenumpang return the same value
        // and the second save replaces the first.
        int max = 0;
        for (DetailDataPenumpang penumpang : realm.findAll(DetailDataPenumpang.class)) {
            max = Math.max(max, penumpang.getId());
        }
        return max + 1;
    }

    public void addDataDetailPenumpang(DetailDataPenumpang detailDataPenumpang) {
        realm.copyToRealmOrUpdate(detailDataPenumpang);
    }

    public UpdateLocation getUpdateLatLng(int id) {
        return realm.findFirst(UpdateLocation.class, id);
    }

    public void addUpdateLatLng(UpdateLocation updateLocation) {
        realm.copyToRealmOrUpdate(updateLocation);
    }

    public void addSoalSurvey(SoalSurvey soalSurvey) {
        realm.copyToRealmOrUpdate(soalSurvey);
    }

    public List<SoalSurvey> getListSoalSurvey() {
        return realm.findAll(SoalSurvey.class);
    }

    /**
     * Removes every SoalSurvey row, and it too needs an open write transaction.
     */
    public void deleteSoalSurvey() {
        realm.delete(SoalSurvey.class);
    }
}
