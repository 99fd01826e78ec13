/*
 * Carries one route entry that Gson decodes from JSON, with each @SerializedName giving the exact
 * key read into that field. It is a plain object, not stored in Realm, and has no logic beyond its
 * getters and setters.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every numeric field is a boxed Integer, so a key missing from the JSON or sent as null leaves
 * null here, and unboxing that value into an int throws NullPointerException.
 */
public class ItemLintasanLocal {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Uses the same key name, id_cab_asal, that ApiInterface.ListLintasanLocal sends as its query
     * parameter.
     */
    @SerializedName("id_cab_asal")
    @Expose
    private Integer idCabAsal;
    @SerializedName("id_cab_tujuan")
    @Expose
    private Integer idCabTujuan;
    @SerializedName("harga")
    @Expose
    private Integer harga;
    /**
     * The schedule time and day are kept as the raw strings from the server; nothing here parses
     * or validates them.
     */
    @SerializedName("jadwal_jam")
    @Expose
    private String jadwalJam;
    @SerializedName("jadwal_hari")
    @Expose
    private String jadwalHari;
    @SerializedName("jarak")
    @Expose
    private Integer jarak;
    /**
     * The branch and route names arrive already resolved in the payload, next to the numeric ids
     * above, so no lookup is needed to display them.
     */
    @SerializedName("nama_cabang_asal")
    @Expose
    private String namaCabangAsal;
    @SerializedName("nama_cabang_tujuan")
    @Expose
    private String namaCabangTujuan;
    @SerializedName("nama_lintasan")
    @Expose
    private String namaLintasan;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdCabAsal() {
        return idCabAsal;
    }

    public void setIdCabAsal(Integer idCabAsal) {
        this.idCabAsal = idCabAsal;
    }

    public Integer getIdCabTujuan() {
        return idCabTujuan;
    }

    public void setIdCabTujuan(Integer idCabTujuan) {
        this.idCabTujuan = idCabTujuan;
    }

    public Integer getHarga() {
        return harga;
    }

    public void setHarga(Integer harga) {
        this.harga = harga;
    }

    public String getJadwalHari() {
        return jadwalHari;
    }

    public void setJadwalHari(String jadwalHari) {
        this.jadwalHari = jadwalHari;
    }

    public String getJadwalJam() {
        return jadwalJam;
    }

    public void setJadwalJam(String jadwalJam) {
        this.jadwalJam = jadwalJam;
    }

    public Integer getJarak() {
        return jarak;
    }

    public void setJarak(Integer jarak) {
        this.jarak = jarak;
    }

    public String getNamaCabangAsal() {
        return namaCabangAsal;
    }

    public void setNamaCabangAsal(String namaCabangAsal) {
        this.namaCabangAsal = namaCabangAsal;
    }

    public String getNamaCabangTujuan() {
        return namaCabangTujuan;
    }

    public void setNamaCabangTujuan(String namaCabangTujuan) {
        this.namaCabangTujuan = namaCabangTujuan;
    }

    public String getNamaLintasan() {
        return namaLintasan;
    }

    public void setNamaLintasan(String namaLintasan) {
        this.namaLintasan = namaLintasan;
    }

}
