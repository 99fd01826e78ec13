/*
 * A Realm row keyed by id that holds three doubles: Driver_Lat, Driver_Long and Driver_Alt.
 * RealmController.addUpdateLatLng saves it by insert-or-replace and getUpdateLatLng(id) reads it
 * back, so writing with one fixed id keeps only the latest values. Accessors go through
 * realmGet$/realmSet$, so unmanaged instances use the fields and managed proxies use the store.
 */
package com.dordatra.apps.db;

import io.realm.RealmObject;
import io.realm.UpdateLocationRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class UpdateLocation extends RealmObject implements UpdateLocationRealmProxyInterface {

    @PrimaryKey
    private int id;
    /**
     * No range check is made. Each double is 0.0 when never set, which cannot be told apart from a
     * stored 0.0.
     */
    private double Driver_Lat;
    private double Driver_Long;
    private double Driver_Alt;

    /**
     * Only a managed proxy binds to its Realm context; plain instances skip this.
     */
    public UpdateLocation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public double getDriver_Lat() {
        return realmGet$Driver_Lat();
    }

    public void setDriver_Lat(double Driver_Lat) {
        realmSet$Driver_Lat(Driver_Lat);
    }

    public double getDriver_Long() {
        return realmGet$Driver_Long();
    }

    public void setDriver_Long(double Driver_Long) {
        realmSet$Driver_Long(Driver_Long);
    }

    public double getDriver_Alt() {
        return realmGet$Driver_Alt();
    }

    public void setDriver_Alt(double Driver_Alt) {
        realmSet$Driver_Alt(Driver_Alt);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public double realmGet$Driver_Lat() {
        return Driver_Lat;
    }

    @Override
    public void realmSet$Driver_Lat(double Driver_Lat) {
        this.Driver_Lat = Driver_Lat;
    }

    @Override
    public double realmGet$Driver_Long() {
        return Driver_Long;
    }

    @Override
    public void realmSet$Driver_Long(double Driver_Long) {
        this.Driver_Long = Driver_Long;
    }

    @Override
    public double realmGet$Driver_Alt() {
        return Driver_Alt;
    }

    @Override
    public void realmSet$Driver_Alt(double Driver_Alt) {
        this.Driver_Alt = Driver_Alt;
    }

}
