/*
 * A Gson model that holds one image string read from the JSON key image.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemMetodePembayaran {

    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

}
