/*
 * A Realm-stored record keyed by id that holds nama, age, jenis_kelamin, no_identitas, phone and
 * email. Each public getter and setter goes through a realmGet$/realmSet$ method of the proxy
 * interface. On an unmanaged instance those read and write the plain fields; a managed proxy
 * subclass overrides them so values come from the Realm store. RealmController saves these with
 * copyToRealmOrUpdate and picks new ids with getKeyIdPenumpang.
 */
package com.dordatra.apps.db;

import io.realm.RealmObject;
import io.realm.DetailDataPenumpangRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class DetailDataPenumpang extends RealmObject implements DetailDataPenumpangRealmProxyInterface {

    /**
     * Realm treats id as the row's identity: copyToRealmOrUpdate with an id already stored
     * replaces that row instead of adding one, and an id never set is 0.
     */
    @PrimaryKey
    private int id;
    private String nama;
    private int age;
    private String jenis_kelamin;
    private String no_identitas;
    private String phone;
    private String email;

    /**
     * Realm needs a public no-argument constructor. Only a managed proxy subclass binds itself to
     * its Realm context here; a plain new DetailDataPenumpang skips the branch.
     */
    public DetailDataPenumpang() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters read through realmGet$ rather than the field, so the same call works on managed and
     * unmanaged objects and picks up values held by a managed proxy.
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

    public int getAge() {
        return realmGet$age();
    }

    public void setAge(int age) {
        realmSet$age(age);
    }

    public String getJenis_kelamin() {
        return realmGet$jenis_kelamin();
    }

    public void setJenis_kelamin(String jenis_kelamin) {
        realmSet$jenis_kelamin(jenis_kelamin);
    }

    public String getNo_identitas() {
        return realmGet$no_identitas();
    }

    public void setNo_identitas(String no_identitas) {
        realmSet$no_identitas(no_identitas);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    /**
     * This is the unmanaged path: plain field access with no checks, so null strings and any int
     * age are accepted.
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
    public int realmGet$age() {
        return age;
    }

    @Override
    public void realmSet$age(int age) {
        this.age = age;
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
    public String realmGet$no_identitas() {
        return no_identitas;
    }

    @Override
    public void realmSet$no_identitas(String no_identitas) {
        this.no_identitas = no_identitas;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

}
