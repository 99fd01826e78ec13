/*
 * Declares getter and setter pairs, in Realm's realmGet$ and realmSet$ naming, for each field of a
 * member record. The id is the only int; every other field is held as a String, including the
 * birth date and the level point. The test helper that seeds a member fills these same field names
 * from JSON.
 */
package io.realm;

public interface UserRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$nama();
    public void realmSet$nama(String value);
    public String realmGet$jenis_kelamin();
    public void realmSet$jenis_kelamin(String value);
    public String realmGet$no_hp();
    public void realmSet$no_hp(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public String realmGet$tempat_lahir();
    public void realmSet$tempat_lahir(String value);
    public String realmGet$tanggal_lahir();
    public void realmSet$tanggal_lahir(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public String realmGet$alamat();
    public void realmSet$alamat(String value);
    public String realmGet$level_point();
    public void realmSet$level_point(String value);
    public String realmGet$nik();
    public void realmSet$nik(String value);
}
