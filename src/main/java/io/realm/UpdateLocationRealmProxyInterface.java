/*
 * Realm proxy accessor pairs for an int id and three double fields.
 */
package io.realm;

public interface UpdateLocationRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * The three double fields are primitives, so each always holds a number and never null.
     */
    public double realmGet$Driver_Lat();
    public void realmSet$Driver_Lat(double value);
    public double realmGet$Driver_Long();
    public void realmSet$Driver_Long(double value);
    public double realmGet$Driver_Alt();
    public void realmSet$Driver_Alt(double value);
}
