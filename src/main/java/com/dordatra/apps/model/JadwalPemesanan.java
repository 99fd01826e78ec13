/*
 * A Gson model with route_name, schedule_date, a list of Schedule objects under schedule, and
 * harga_total.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JadwalPemesanan {

    @SerializedName("route_name")
    @Expose
    private String routeName;
    @SerializedName("schedule_date")
    @Expose
    private String scheduleDate;
    @SerializedName("schedule")
    @Expose
    private List<Schedule> schedule;
    /**
     * harga_total is a long, so totals beyond the int range deserialise without overflow; it is 0
     * when absent.
     */
    @SerializedName("harga_total")
    @Expose
    private long hargaTotal;

    public String getRouteName() {
        return routeName;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public long getHargaTotal() {
        return hargaTotal;
    }

}
