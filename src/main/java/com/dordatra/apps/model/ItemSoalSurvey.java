/*
 * A Gson model with an int id, the soal and type strings, and an options list filled from a JSON
 * array of strings.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemSoalSurvey {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("soal")
    @Expose
    private String soal;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * options is null when the key is absent, not an empty list, so check it before iterating.
     */
    @SerializedName("options")
    @Expose
    private List<String> options;

    public int getId() {
        return id;
    }

    public String getSoal() {
        return soal;
    }

    public String getType() {
        return type;
    }

    public List<String> getOptions() {
        return options;
    }

}
