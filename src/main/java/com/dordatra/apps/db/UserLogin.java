/*
 * Holds a logged-in member's id and email as a Realm-persisted object. Each public getter and
 * setter goes through the matching realmGet$/realmSet$ accessor, so a RealmObjectProxy subclass
 * can redirect them to the stored row.
 */
package com.dordatra.apps.db;

import io.realm.RealmObject;
import io.realm.UserLoginRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class UserLogin extends RealmObject implements UserLoginRealmProxyInterface {

    @PrimaryKey
    private int id;
    private String email;

    public UserLogin() {
        // Only a proxy instance needs its Realm context attached; a plain new UserLogin() skips
        // this and keeps its values in its own fields.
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

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

}
