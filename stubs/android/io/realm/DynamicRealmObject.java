// Stand-in for io.realm.DynamicRealmObject (Realm Java 10): a stored row read and written by field
// name during a migration. A field of the row's model class goes to the object itself, with numbers
// converted to the field's type; any other field is held beside it.
package io.realm;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    private final DynamicRealm realm;
    private final Object row;
    final String className;
    private final Map<String, Object> extra = new HashMap<>();

    DynamicRealmObject(DynamicRealm realm, Object row, String className) {
        this.realm = realm;
        this.row = row;
        this.className = className;
    }

    private Field field(String name) {
        return row == null ? null : RealmStore.fields(row.getClass()).get(name);
    }

    Object value(String fieldName) {
        Field f = field(fieldName);
        if (f != null) return RealmStore.get(row, fieldName);
        if (extra.containsKey(fieldName)) return extra.get(fieldName);
        throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
    }

    void put(String fieldName, Object value) {
        Field f = field(fieldName);
        if (f == null) extra.put(fieldName, value);
        else RealmStore.set(row, f, convert(value, f.getType()));
    }

    void clear(String fieldName) {
        extra.remove(fieldName);
        Field f = field(fieldName);
        if (f != null) RealmStore.set(row, f, convert(null, f.getType()));
    }

    /** Turns a migration value into one the model field takes. */
    private Object convert(Object value, Class<?> type) {
        if (value instanceof DynamicRealmObject) {
            DynamicRealmObject object = (DynamicRealmObject) value;
            if (object.row != null) return object.row;
            Object created = realm.store.createRow(type);
            DynamicRealmObject wrapped = realm.wrap(created);
            object.extra.forEach(wrapped::put);
            return created;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Double.class || type == double.class) return n.doubleValue();
            if (type == Integer.class || type == int.class) return n.intValue();
            if (type == Long.class || type == long.class) return n.longValue();
            if (type == Float.class || type == float.class) return n.floatValue();
        }
        if (value == null && type.isPrimitive()) return type == boolean.class ? (Object) false : convert(0, type);
        return value;
    }

    /** A null value reads as 0. */
    public int getInt(String fieldName) {
        Object value = value(fieldName);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public void setDouble(String fieldName, double value) {
        put(fieldName, value);
    }

    public DynamicRealmObject getObject(String fieldName) {
        Object value = value(fieldName);
        if (value == null || value instanceof DynamicRealmObject) return (DynamicRealmObject) value;
        return realm.wrap(value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        put(fieldName, value);
    }
}
