/*
 * A single Realm row keyed by id that stores the chosen language as the string bahasa.
 * RealmController.getBahasa(id) reads it and gantiBahasa saves it with insert-or-replace, so
 * reusing one id keeps exactly one stored choice.
 */
package com.dordatra.apps.db;

import io.realm.RealmObject;
import io.realm.GantiBahasaRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class GantiBahasa extends RealmObject implements GantiBahasaRealmProxyInterface {

    @PrimaryKey
    private int id;
    private String bahasa;

    /**
     * Only a managed proxy binds to its Realm context; plain instances skip this.
     */
    public GantiBahasa() {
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

    public String getBahasa() {
        return realmGet$bahasa();
    }

    public void setBahasa(String bahasa) {
        realmSet$bahasa(bahasa);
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
    public String realmGet$bahasa() {
        return bahasa;
    }

    @Override
    public void realmSet$bahasa(String bahasa) {
        this.bahasa = bahasa;
    }

}
