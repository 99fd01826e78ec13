/*
 * Realm proxy accessor pairs for an int id and two String fields, type and jawaban.
 */
package io.realm;

public interface SoalSurveyRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$jawaban();
    public void realmSet$jawaban(String value);
}
