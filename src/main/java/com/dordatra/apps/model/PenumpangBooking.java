/*
 * Holds one passenger of a booking as Gson fills it from JSON. The name, identity_number and age
 * fields map to the same JSON keys and are only read back through getters.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PenumpangBooking {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("identity_number")
    @Expose
    private String identity_number;
    @SerializedName("age")
    @Expose
    private int age;

    public String getName() {
        return name;
    }

    public String getIdentity_number() {
        return identity_number;
    }

    public int getAge() {
        return age;
    }

}
