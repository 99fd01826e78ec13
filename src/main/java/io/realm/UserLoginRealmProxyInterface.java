/*
 * Getter and setter pairs, in Realm's proxy naming, for a login's id and email.
 */
package io.realm;

public interface UserLoginRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$email();
    public void realmSet$email(String value);
}
