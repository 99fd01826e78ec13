/*
 * A Gson model with an int id, the strings nama, deskripsi, gambar, alamat and cctv, and a jarak
 * number. Fields are filled by reflection and exposed through getters only.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemListPelabuhan {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("deskripsi")
    @Expose
    private String deskripsi;
    @SerializedName("gambar")
    @Expose
    private String gambar;
    /**
     * jarak is a boxed Double, so an absent or null JSON value gives null rather than 0.0.
     * Unboxing getJarak() without a null check throws NullPointerException.
     */
    @SerializedName("jarak")
    @Expose
    private Double jarak;
    @SerializedName("alamat")
    @Expose
    private String alamat;
    @SerializedName("cctv")
    @Expose
    private String cctv;

    public int getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getGambar() {
        return gambar;
    }

    public Double getJarak() {
        return jarak;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getCctv() {
        return cctv;
    }

}
