// Stand-in for Realm (io.realm.internal.RealmObjectProxy): no class implements it here, so the instanceof checks are false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
