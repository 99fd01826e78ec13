/*
 * A Gson model for a label with its total. total arrives as a string, so callers must parse it
 * before doing arithmetic.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemHistoryPoint {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("total")
    @Expose
    private String total;

    public String getLabel() {
        return label;
    }

    public String getTotal() {
        return total;
    }

}
