/*
 * Stores one holiday entry, a date string and a name keyed by id, which Gson decodes and Realm
 * persists. Accessors route through realmGet$/realmSet$, so a RealmObjectProxy subclass works
 * against the stored row.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.KalendarLiburRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class KalendarLibur extends RealmObject implements KalendarLiburRealmProxyInterface {

    /**
     * Realm primary key, unique per stored entry; it is a boxed Integer, so a JSON entry without
     * an id leaves it null.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Kept as the text the server sends; no date parsing or format check happens in this class.
     */
    @SerializedName("tanggal")
    @Expose
    private String tanggal;
    @SerializedName("nama")
    @Expose
    private String nama;

    public KalendarLibur() {
        // Only proxies get a Realm context injected; plain instances keep their values in the
        // fields below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    public String getTanggal() {
        return realmGet$tanggal();
    }

    public void setTanggal(String tanggal) {
        realmSet$tanggal(tanggal);
    }

    public String getNama() {
        return realmGet$nama();
    }

    public void setNama(String nama) {
        realmSet$nama(nama);
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$nama() {
        return nama;
    }

    @Override
    public String realmGet$tanggal() {
        return tanggal;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$nama(String nama) {
        this.nama = nama;
    }

    @Override
    public void realmSet$tanggal(String tanggal) {
        this.tanggal = tanggal;
    }

}
