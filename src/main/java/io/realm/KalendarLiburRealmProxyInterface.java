/*
 * Realm proxy accessor pairs for a boxed Integer id, which may be null, and two Strings.
 */
package io.realm;

public interface KalendarLiburRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$nama();
    public void realmSet$nama(String value);
    public String realmGet$tanggal();
    public void realmSet$tanggal(String value);
}
