/*
 * Holds an int id and a name, set either by Gson from the keys id and name or by the
 * three-argument constructor. Either way there are no setters afterwards.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemListTujuan {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;

    // The second value (always "") is not read anywhere and is not kept.
    public ItemListTujuan(int id, String lain, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
