/*
 * A read-only Gson model that maps the JSON keys pelabuhan_nama, nama and gambar onto fields, and
 * missing keys stay null. It is Serializable so an instance can be passed as an Intent or Bundle
 * extra.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemDestinasiWisata implements Serializable {

    @SerializedName("pelabuhan_nama")
    @Expose
    private String pelabuhanNama;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("gambar")
    @Expose
    private String gambar;

    public String getPelabuhanNama() {
        return pelabuhanNama;
    }

    public String getNama() {
        return nama;
    }

    public String getGambar() {
        return gambar;
    }

}
