/*
 * A Realm row keyed by id that holds a type string and a jawaban string. RealmController saves
 * these with addSoalSurvey (insert or replace by id), lists them with getListSoalSurvey and
 * removes them all with deleteSoalSurvey. Accessors delegate to realmGet$/realmSet$, so the same
 * calls work on unmanaged and managed objects.
 */
package com.dordatra.apps.db;

import io.realm.RealmObject;
import io.realm.SoalSurveyRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class SoalSurvey extends RealmObject implements SoalSurveyRealmProxyInterface {

    /**
     * Saving with an id that is already stored replaces the earlier row, so each id holds one
     * jawaban.
     */
    @PrimaryKey
    private int id;
    private String type;
    private String jawaban;

    public SoalSurvey() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getJawaban() {
        return realmGet$jawaban();
    }

    public void setJawaban(String jawaban) {
        realmSet$jawaban(jawaban);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public String realmGet$jawaban() {
        return jawaban;
    }

    @Override
    public void realmSet$jawaban(String jawaban) {
        this.jawaban = jawaban;
    }

}
