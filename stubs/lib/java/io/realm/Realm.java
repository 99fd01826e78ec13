// Stand-in for Realm (io.realm.Realm): a per-process in-memory store, class -> (@PrimaryKey value -> object); objects are stored as given, not copied.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Realm INSTANCE = new Realm();
    private static final Map<Class<?>, Map<Object, RealmObject>> STORE = new HashMap<>();

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    /** Insert, or replace the stored object with the same primary key. */
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // No write transaction is checked here, whereas Realm throws IllegalStateException when
        // copyToRealmOrUpdate or delete runs outside one.
        Map<Object, RealmObject> table = STORE.get(object.getClass());
        if (table == null) {
            table = new LinkedHashMap<>();
            STORE.put(object.getClass(), table);
        }
        table.put(primaryKey(object), object);
        return object;
    }

    /** The object of that class whose primary key equals id, or null. */
    public synchronized <E extends RealmObject> E findFirst(Class<E> clazz, Object id) {
        Map<Object, RealmObject> table = STORE.get(clazz);
        return table == null ? null : clazz.cast(table.get(id));
    }

    /** All stored objects of that class, in first-insert order. */
    public synchronized <E extends RealmObject> List<E> findAll(Class<E> clazz) {
        // This list is a snapshot, unlike Realm's live RealmResults.
        List<E> list = new ArrayList<>();
        Map<Object, RealmObject> table = STORE.get(clazz);
        if (table != null) {
            for (RealmObject object : table.values()) {
                list.add(clazz.cast(object));
            }
        }
        return list;
    }

    public synchronized void delete(Class<? extends RealmObject> clazz) {
        STORE.remove(clazz);
    }

    public synchronized void deleteAll() {
        STORE.clear();
    }

    private static Object primaryKey(RealmObject object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    try {
                        field.setAccessible(true);
                        return field.get(object);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
    }
}
