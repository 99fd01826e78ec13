// Stand-in for Realm (io.realm.RealmObject): plain base class of the stored objects.
package io.realm;

public class RealmObject {
}
