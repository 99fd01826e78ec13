/*
 * A Gson model with tanggal, judul, gambar and konten, all kept as the raw strings from JSON.
 * tanggal is not parsed into a date here, and missing keys stay null.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemListBerita {

    @SerializedName("tanggal")
    @Expose
    private String tanggal;
    @SerializedName("judul")
    @Expose
    private String judul;
    @SerializedName("gambar")
    @Expose
    private String gambar;
    @SerializedName("konten")
    @Expose
    private String konten;

    public String getTanggal() {
        return tanggal;
    }

    public String getJudul() {
        return judul;
    }

    public String getGambar() {
        return gambar;
    }

    public String getKonten() {
        return konten;
    }

}
