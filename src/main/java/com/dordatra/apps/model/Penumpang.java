/*
 * A Serializable Gson model with id, nama, jenis_kelamin, no_identitas, email, phone and age. It
 * carries the same fields as the DetailDataPenumpang Realm row, but as a plain object. It can be
 * built empty, by the five-argument constructor, or by Gson, and then edited through setters.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Penumpang implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("jenis_kelamin")
    @Expose
    private String jenis_kelamin;
    @SerializedName("no_identitas")
    @Expose
    private String no_identitas;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("age")
    @Expose
    private int age;

    /**
     * The empty constructor lets fields be filled one by one through the setters.
     */
    public Penumpang() {
    }

    /**
     * phone and age are not set here, so they stay null and 0 until their setters run.
     */
    public Penumpang(int id, String nama, String jenis_kelamin, String no_identitas, String email) {
        this.id = id;
        this.nama = nama;
        this.jenis_kelamin = jenis_kelamin;
        this.no_identitas = no_identitas;
        this.email = email;
    }

    /**
     * id can be set but has no getter here, so only Gson or Java serialisation reads it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getJenis_kelamin() {
        return jenis_kelamin;
    }

    public void setJenis_kelamin(String jenis_kelamin) {
        this.jenis_kelamin = jenis_kelamin;
    }

    public String getNo_identitas() {
        return no_identitas;
    }

    public void setNo_identitas(String no_identitas) {
        this.no_identitas = no_identitas;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

}
