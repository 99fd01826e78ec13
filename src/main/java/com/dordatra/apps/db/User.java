/*
 * A Realm row keyed by int id that holds a user's profile as strings: nama, jenis_kelamin, no_hp,
 * email, photo, tempat_lahir, tanggal_lahir, password, alamat, level_point and nik.
 * RealmController.addLoginModel saves it by insert-or-replace and getLogin(id) reads it back.
 * Public accessors delegate to realmGet$/realmSet$, so one call works on unmanaged instances and
 * managed proxies.
 */
package com.dordatra.apps.db;

import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class User extends RealmObject implements UserRealmProxyInterface {

    /**
     * This is the primary key. Saving a User whose id is already stored overwrites every field of
     * that row, including fields left null on the new object.
     */
    @PrimaryKey
    private int id;
    private String nama;
    private String jenis_kelamin;
    /**
     * no_hp is kept as text, so leading zeros or a plus sign survive.
     */
    private String no_hp;
    private String email;
    /**
     * photo is only a string; nothing here fetches or checks what it refers to.
     */
    private String photo;
    /**
     * tempat_lahir and tanggal_lahir are separate strings with no date parsing, so any text is
     * stored as given.
     */
    private String tempat_lahir;
    private String tanggal_lahir;
    /**
     * password is stored as whatever string is set; this class does not change it.
     */
    private String password;
    private String alamat;
    /**
     * level_point is a string, so any arithmetic on it needs parsing by the caller.
     */
    private String level_point;
    /**
     * nik is also a string, so leading zeros are kept.
     */
    private String nik;

    /**
     * Realm needs this public no-argument constructor; only a managed proxy binds itself to its
     * Realm context here.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * All getters read through realmGet$, so on a managed proxy they return stored values rather
     * than the Java fields.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getNama() {
        return realmGet$nama();
    }

    public void setNama(String nama) {
        realmSet$nama(nama);
    }

    public String getJenis_kelamin() {
        return realmGet$jenis_kelamin();
    }

    public void setJenis_kelamin(String jenis_kelamin) {
        realmSet$jenis_kelamin(jenis_kelamin);
    }

    public String getNo_hp() {
        return realmGet$no_hp();
    }

    public void setNo_hp(String no_hp) {
        realmSet$no_hp(no_hp);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getPhoto() {
        return realmGet$photo();
    }

    public void setPhoto(String photo) {
        realmSet$photo(photo);
    }

    public String getTempat_lahir() {
        return realmGet$tempat_lahir();
    }

    public void setTempat_lahir(String tempat_lahir) {
        realmSet$tempat_lahir(tempat_lahir);
    }

    public String getTanggal_lahir() {
        return realmGet$tanggal_lahir();
    }

    public void setTanggal_lahir(String tanggal_lahir) {
        realmSet$tanggal_lahir(tanggal_lahir);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public String getAlamat() {
        return realmGet$alamat();
    }

    public void setAlamat(String alamat) {
        realmSet$alamat(alamat);
    }

    public String getLevel_point() {
        return realmGet$level_point();
    }

    public void setLevel_point(String level_point) {
        realmSet$level_point(level_point);
    }

    public String getNik() {
        return realmGet$nik();
    }

    public void setNik(String nik) {
        realmSet$nik(nik);
    }

    /**
     * This is the unmanaged path: plain field reads and writes with no null or format checks, so
     * every setter accepts null.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$nama() {
        return nama;
    }

    @Override
    public void realmSet$nama(String nama) {
        this.nama = nama;
    }

    @Override
    public String realmGet$jenis_kelamin() {
        return jenis_kelamin;
    }

    @Override
    public void realmSet$jenis_kelamin(String jenis_kelamin) {
        this.jenis_kelamin = jenis_kelamin;
    }

    @Override
    public String realmGet$no_hp() {
        return no_hp;
    }

    @Override
    public void realmSet$no_hp(String no_hp) {
        this.no_hp = no_hp;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public void realmSet$photo(String photo) {
        this.photo = photo;
    }

    @Override
    public String realmGet$tempat_lahir() {
        return tempat_lahir;
    }

    @Override
    public void realmSet$tempat_lahir(String tempat_lahir) {
        this.tempat_lahir = tempat_lahir;
    }

    @Override
    public String realmGet$tanggal_lahir() {
        return tanggal_lahir;
    }

    @Override
    public void realmSet$tanggal_lahir(String tanggal_lahir) {
        this.tanggal_lahir = tanggal_lahir;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public String realmGet$alamat() {
        return alamat;
    }

    @Override
    public void realmSet$alamat(String alamat) {
        this.alamat = alamat;
    }

    @Override
    public String realmGet$level_point() {
        return level_point;
    }

    @Override
    public void realmSet$level_point(String level_point) {
        this.level_point = level_point;
    }

    @Override
    public String realmGet$nik() {
        return nik;
    }

    @Override
    public void realmSet$nik(String nik) {
        this.nik = nik;
    }

}
