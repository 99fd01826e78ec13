/*
 * Holds an int id and a name, filled either by Gson from the keys id and name or directly by the
 * nine-argument constructor. Gson does not run that constructor; with no no-argument constructor
 * it allocates the object without one.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemLintasanASDP {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;

    // Only id and name are read anywhere; the other values (all "" in the placeholder) are not kept.
    public ItemLintasanASDP(int id, String lain1, String name, String lain2, String lain3, String lain4,
                            String lain5, String lain6, String lain7) {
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
