/*
 * A Gson model with nama and deskripsi strings. The fields are set only by Gson's reflection, and
 * absent keys leave them null.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemListFasilitasPelabuhan {

    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("deskripsi")
    @Expose
    private String deskripsi;

    public String getNama() {
        return nama;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

}
