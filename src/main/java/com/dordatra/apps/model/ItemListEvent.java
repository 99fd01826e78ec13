/*
 * A Gson model that maps tanggal_dari, tanggal_sampai, nama, lokasi and image to fields. It is
 * Serializable, so it can be written with Java serialisation, for example as an Intent extra.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemListEvent implements Serializable {

    /**
     * Both dates stay as unparsed strings; nothing here checks that tanggal_dari comes before
     * tanggal_sampai.
     */
    @SerializedName("tanggal_dari")
    @Expose
    private String tanggalDari;
    @SerializedName("tanggal_sampai")
    @Expose
    private String tanggalSampai;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("lokasi")
    @Expose
    private String lokasi;
    @SerializedName("image")
    @Expose
    private String image;

    public String getTanggalDari() {
        return tanggalDari;
    }

    public String getTanggalSampai() {
        return tanggalSampai;
    }

    public String getNama() {
        return nama;
    }

    public String getLokasi() {
        return lokasi;
    }

    public String getImage() {
        return image;
    }

}
