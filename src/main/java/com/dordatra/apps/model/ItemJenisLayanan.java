/*
 * A Gson model with an int id and a string name. A missing or null id deserialises to 0, and a
 * missing name to null.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemJenisLayanan {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
