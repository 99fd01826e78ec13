package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemListFasilitasPelabuhan {

    @SerializedName("nama")
    @Expose
    private String nama;

    public String getNama() {
        return nama;
    }

}
