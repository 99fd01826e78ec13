/*
 * A Gson model for one entry, mapping created_at, kategori_layanan_nama, keterangan and status to
 * camel-case fields. All four are strings: created_at is not parsed as a date, and status is not
 * checked against any set of values.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemListKeluhan {

    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("kategori_layanan_nama")
    @Expose
    private String kategoriLayananNama;
    @SerializedName("keterangan")
    @Expose
    private String keterangan;
    @SerializedName("status")
    @Expose
    private String status;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getKategoriLayananNama() {
        return kategoriLayananNama;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getStatus() {
        return status;
    }

}
