/*
 * Realm proxy accessor pairs for an id and three String fields.
 */
package io.realm;

public interface ItemListKapalRealmProxyInterface {
    /**
     * The id is a boxed Integer, so it may be null.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$nama();
    public void realmSet$nama(String value);
    public String realmGet$gambar();
    public void realmSet$gambar(String value);
    public String realmGet$deskripsi();
    public void realmSet$deskripsi(String value);
}
