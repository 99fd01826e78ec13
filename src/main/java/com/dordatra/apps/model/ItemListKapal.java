/*
 * Represents one vessel entry that Gson fills from the JSON keys id, nama, gambar and deskripsi
 * and that Realm can also persist, so the same object serves as both the wire model and the local
 * record. Public accessors route through the realmGet$/realmSet$ methods, so a RealmObjectProxy
 * subclass reads and writes the stored row instead of these fields.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ItemListKapalRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ItemListKapal extends RealmObject implements ItemListKapalRealmProxyInterface {

    /**
     * Realm primary key, which must be unique within the stored table; it is a boxed Integer, so
     * an entry without an id in the JSON leaves it null.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private Integer id;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("gambar")
    @Expose
    private String gambar;
    @SerializedName("deskripsi")
    @Expose
    private String deskripsi;

    public ItemListKapal() {
        // Attaches the Realm context only when the instance is a proxy; a plainly constructed
        // object holds its values in its own fields.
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

    public String getNama() {
        return realmGet$nama();
    }

    public void setNama(String nama) {
        realmSet$nama(nama);
    }

    public String getGambar() {
        return realmGet$gambar();
    }

    public void setGambar(String gambar) {
        realmSet$gambar(gambar);
    }

    public String getDeskripsi() {
        return realmGet$deskripsi();
    }

    public void setDeskripsi(String deskripsi) {
        realmSet$deskripsi(deskripsi);
    }

    @Override
    public String realmGet$deskripsi() {
        return deskripsi;
    }

    @Override
    public String realmGet$gambar() {
        return gambar;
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
    public void realmSet$deskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    @Override
    public void realmSet$gambar(String gambar) {
        this.gambar = gambar;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$nama(String nama) {
        this.nama = nama;
    }

}
