/*
 * A Realm-stored record keyed by id that holds nama, alamat, ttl, jenis_kelamin and email as
 * strings. Public accessors delegate to realmGet$/realmSet$, so they work on unmanaged instances
 * (plain fields) and on managed proxies (the store). RealmController reads it with
 * getDataSurvey(id) and writes it with addDataSurvey, which inserts or replaces by id.
 */
package com.dordatra.apps.db;

import io.realm.RealmObject;
import io.realm.EditDataSurveyRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class EditDataSurvey extends RealmObject implements EditDataSurveyRealmProxyInterface {

    /**
     * This is the primary key: saving two instances with the same id keeps only the last one
     * written.
     */
    @PrimaryKey
    private int id;
    private String nama;
    private String alamat;
    /**
     * ttl is kept as free text, and nothing here parses or checks its format.
     */
    private String ttl;
    private String jenis_kelamin;
    private String email;

    /**
     * A managed proxy binds itself to its Realm context here; on a plain new instance the check
     * fails and nothing happens.
     */
    public EditDataSurvey() {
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

    public String getNama() {
        return realmGet$nama();
    }

    public void setNama(String nama) {
        realmSet$nama(nama);
    }

    public String getAlamat() {
        return realmGet$alamat();
    }

    public void setAlamat(String alamat) {
        realmSet$alamat(alamat);
    }

    public String getTtl() {
        return realmGet$ttl();
    }

    public void setTtl(String ttl) {
        realmSet$ttl(ttl);
    }

    public String getJenis_kelamin() {
        return realmGet$jenis_kelamin();
    }

    public void setJenis_kelamin(String jenis_kelamin) {
        realmSet$jenis_kelamin(jenis_kelamin);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    /**
     * Unmanaged path: direct field access.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$nama() {
        return nama;
    }

    @Override
    public void realmSet$nama(String nama) {
        this.nama = nama;
    }

    @Override
    public String realmGet$alamat() {
        return alamat;
    }

    @Override
    public void realmSet$alamat(String alamat) {
        this.alamat = alamat;
    }

    @Override
    public String realmGet$ttl() {
        return ttl;
    }

    @Override
    public void realmSet$ttl(String ttl) {
        this.ttl = ttl;
    }

    @Override
    public String realmGet$jenis_kelamin() {
        return jenis_kelamin;
    }

    @Override
    public void realmSet$jenis_kelamin(String jenis_kelamin) {
        this.jenis_kelamin = jenis_kelamin;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

}
