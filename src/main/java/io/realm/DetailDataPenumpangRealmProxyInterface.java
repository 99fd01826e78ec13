/*
 * Pairs a realmGet$ and realmSet$ accessor for each stored field, seven in all, that a Realm proxy
 * implements.
 */
package io.realm;

public interface DetailDataPenumpangRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$nama();
    public void realmSet$nama(String value);
    /**
     * Unlike the String fields, age is a primitive int and cannot be null.
     */
    public int realmGet$age();
    public void realmSet$age(int value);
    public String realmGet$jenis_kelamin();
    public void realmSet$jenis_kelamin(String value);
    public String realmGet$no_identitas();
    public void realmSet$no_identitas(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
}
