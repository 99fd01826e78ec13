/*
 * Gives a Realm proxy one realmGet$/realmSet$ pair per stored field: an int id and five Strings.
 */
package io.realm;

public interface EditDataSurveyRealmProxyInterface {
    /**
     * The int id cannot be null, while the String fields can.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$nama();
    public void realmSet$nama(String value);
    public String realmGet$alamat();
    public void realmSet$alamat(String value);
    public String realmGet$ttl();
    public void realmSet$ttl(String value);
    public String realmGet$jenis_kelamin();
    public void realmSet$jenis_kelamin(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
}
