/*
 * Models one booking in the member's order history as Gson decodes it, mapping the server's JSON
 * keys onto fields that mostly have different names. It is not stored in Realm and holds no logic,
 * and the nested passenger array is decoded into PenumpangBooking elements.
 */
package com.dordatra.apps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemPesananSaya {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Field names do not match their keys: booking_code fills noPemesanan, origin_name and
     * destination_name fill cabangAsal and cabangTujuan, and status fills statusPemesanan, so the
     * JSON and the code must be matched through these annotations.
     */
    @SerializedName("booking_code")
    @Expose
    private String noPemesanan;
    @SerializedName("origin_name")
    @Expose
    private String cabangAsal;
    @SerializedName("destination_name")
    @Expose
    private String cabangTujuan;
    /**
     * tanggalBerangkat is filled from schedule_name, not from a date key, and is kept as the raw
     * string.
     */
    @SerializedName("schedule_name")
    @Expose
    private String tanggalBerangkat;
    @SerializedName("jam_berangkat")
    @Expose
    private String jamBerangkat;
    @SerializedName("status")
    @Expose
    private String statusPemesanan;
    /**
     * bank_payment and payment_bank are separate keys that fill separate fields; Gson never merges
     * them.
     */
    @SerializedName("bank_payment")
    @Expose
    private String bank_payment;
    /**
     * This is a primitive int, so a missing or null payment_amount leaves 0 rather than null, and
     * a real amount of 0 looks the same as an absent one.
     */
    @SerializedName("payment_amount")
    @Expose
    private int paymentAmount;
    /**
     * limitWaktu is filled from payment_expired and is kept unparsed.
     */
    @SerializedName("payment_expired")
    @Expose
    private String limitWaktu;
    @SerializedName("payment_identity")
    @Expose
    private String payment_identity;
    @SerializedName("payment_bank")
    @Expose
    private String payment_bank;
    /**
     * Starts as null and stays null when the response has no penumpang key, so callers must check
     * it before iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("penumpang")
    @Expose
    private List<PenumpangBooking> penumpangs = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTanggalBerangkat() {
        return tanggalBerangkat;
    }

    public void setTanggalBerangkat(String tanggalBerangkat) {
        this.tanggalBerangkat = tanggalBerangkat;
    }

    public String getJamBerangkat() {
        return jamBerangkat;
    }

    public void setJamBerangkat(String jamBerangkat) {
        this.jamBerangkat = jamBerangkat;
    }

    public String getNoPemesanan() {
        return noPemesanan;
    }

    public void setNoPemesanan(String noPemesanan) {
        this.noPemesanan = noPemesanan;
    }

    public String getStatusPemesanan() {
        return statusPemesanan;
    }

    public void setStatusPemesanan(String statusPemesanan) {
        this.statusPemesanan = statusPemesanan;
    }

    public String getBank_payment() {
        return bank_payment;
    }

    public void setBank_payment(String bank_payment) {
        this.bank_payment = bank_payment;
    }

    public String getCabangAsal() {
        return cabangAsal;
    }

    public void setCabangAsal(String cabangAsal) {
        this.cabangAsal = cabangAsal;
    }

    public String getCabangTujuan() {
        return cabangTujuan;
    }

    public void setCabangTujuan(String cabangTujuan) {
        this.cabangTujuan = cabangTujuan;
    }

    public String getLimitWaktu() {
        return limitWaktu;
    }

    public void setLimitWaktu(String limitWaktu) {
        this.limitWaktu = limitWaktu;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public List<PenumpangBooking> getPenumpangs() {
        return penumpangs;
    }

    public void setPenumpangs(List<PenumpangBooking> penumpangs) {
        this.penumpangs = penumpangs;
    }

    public String getPayment_identity() {
        return payment_identity;
    }

    public void setPayment_identity(String payment_identity) {
        this.payment_identity = payment_identity;
    }

    public String getPayment_bank() {
        return payment_bank;
    }

    public void setPayment_bank(String payment_bank) {
        this.payment_bank = payment_bank;
    }

}
