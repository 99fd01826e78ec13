/*
 * A Gson model that pairs an int id with a nama string from the JSON keys id and nama; id is 0
 * when the key is absent.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemKategoriLayanan {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nama")
    @Expose
    private String nama;

    public int getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

}
