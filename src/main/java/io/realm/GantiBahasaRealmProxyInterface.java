/*
 * Accessor pairs for two stored fields, an int id and a String bahasa.
 */
package io.realm;

public interface GantiBahasaRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$bahasa();
    public void realmSet$bahasa(String value);
}
