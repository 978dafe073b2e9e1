// Stand-in for Realm's native storage engine (io.realm, Realm Java 10): one process-wide, in-memory
// store per configuration name. Rows are the app's own model objects, kept in one table per class;
// fields are read and written by reflection on the Kotlin backing fields.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rows are plain model objects, so writing a field of a stored row outside a transaction goes
 * unchecked here, while Realm throws IllegalStateException.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    /** One table per model class: rows in insertion order, and the rows by primary key. */
    static final class Table {
        final Class<?> type;
        final Field primaryKey;
        final List<Object> rows = new ArrayList<>();
        final Map<Object, Object> byKey = new HashMap<>();

        Table(Class<?> type) {
            this.type = type;
            Field pk = null;
            for (Field f : fields(type).values()) if (f.isAnnotationPresent(PrimaryKey.class)) pk = f;
            this.primaryKey = pk;
        }
    }

    final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    long version = -1;
    int openTransactions;

    static synchronized RealmStore of(String name) {
        return STORES.computeIfAbsent(name, n -> new RealmStore());
    }

    // ---- reflection on model classes ----

    /** The persisted fields of a model class and its model superclasses, by name. */
    static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> known = FIELDS.get(type);
        if (known != null) return known;
        Map<String, Field> result = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Unlike Realm, a field marked @Ignore is still stored here; only static,
                // transient and synthetic fields are skipped.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                result.putIfAbsent(f.getName(), f);
            }
        }
        FIELDS.put(type, result);
        return result;
    }

    static Object get(Object obj, String field) {
        Field f = fields(obj.getClass()).get(field);
        if (f == null) throw new IllegalArgumentException("Invalid field name: '" + field + "' in " + obj.getClass().getSimpleName());
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object obj, Field f, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a dotted path ("settings.entity") through linked objects; a null link gives null. */
    static Object path(Object obj, String path) {
        Object value = obj;
        for (String part : path.split("\\.")) {
            if (value == null) return null;
            value = get(value, part);
        }
        return value;
    }

    static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    // ---- copying ----

    /** A detached deep copy: every linked model object and list is copied, shared links stay shared. */
    @SuppressWarnings("unchecked")
    static <T> T detach(T value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) {
            Object copy = done.get(value);
            if (copy != null) return (T) copy;
            copy = newInstance(value.getClass());
            done.put(value, copy);
            for (Field f : fields(value.getClass()).values()) {
                try {
                    set(copy, f, detach(f.get(value), done));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return (T) copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) list.add(detach(item, done));
            return (T) list;
        }
        return value;
    }

    Table table(Class<?> type) {
        return tables.computeIfAbsent(type, Table::new);
    }

    /**
     * Copies an object graph in: objects with a primary key already stored are updated in place,
     * all other model objects become new rows of their own class's table.
     */
    @SuppressWarnings("unchecked")
    <T> T copyIn(T value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmObject && ((RealmObject) value).store == this) return value;
        if (value instanceof RealmModel) {
            Object row = done.get(value);
            if (row != null) return (T) row;
            Table table = table(value.getClass());
            Object key = null;
            // A key that is already stored updates that row here; Realm's copyToRealm throws
            // RealmPrimaryKeyConstraintException instead, and only copyToRealmOrUpdate updates in
            // place.
            if (table.primaryKey != null) {
                key = get(value, table.primaryKey.getName());
                row = table.byKey.get(key);
            }
            boolean added = row == null;
            if (added) row = newInstance(value.getClass());
            done.put(value, row);
            for (Field f : fields(value.getClass()).values()) {
                try {
                    set(row, f, copyIn(f.get(value), done));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (added) {
                table.rows.add(row);
                if (table.primaryKey != null) table.byKey.put(key, row);
                if (row instanceof RealmObject) ((RealmObject) row).store = this;
            }
            return (T) row;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) list.add(copyIn(item, done));
            return (T) list;
        }
        return value;
    }

    /** Adds a new empty row of a model class (used by the migration's createObject). */
    Object createRow(Class<?> type) {
        Object row = newInstance(type);
        table(type).rows.add(row);
        if (row instanceof RealmObject) ((RealmObject) row).store = this;
        return row;
    }

    // ---- deleting ----

    /** Removes rows, and clears every link and list entry that pointed at them, as Realm does. */
    void delete(Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object o : objects) {
            Table table = tables.get(o.getClass());
            if (table == null || !table.rows.removeIf(r -> r == o)) continue;
            if (table.primaryKey != null) table.byKey.remove(get(o, table.primaryKey.getName()));
            if (o instanceof RealmObject) {
                ((RealmObject) o).store = null;
                ((RealmObject) o).deleted = true;
            }
            gone.add(o);
        }
        if (gone.isEmpty()) return;
        for (Table table : tables.values()) {
            for (Object row : table.rows) {
                for (Field f : fields(table.type).values()) {
                    Object value;
                    try {
                        value = f.get(row);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    if (value != null && gone.contains(value)) set(row, f, null);
                    else if (value instanceof RealmList) ((RealmList<?>) value).removeIf(gone::contains);
                }
            }
        }
    }

    void deleteAll() {
        for (Table table : tables.values()) {
            for (Object row : table.rows) {
                if (row instanceof RealmObject) {
                    ((RealmObject) row).store = null;
                    ((RealmObject) row).deleted = true;
                }
            }
        }
        tables.clear();
    }

    void checkInTransaction() {
        if (openTransactions == 0)
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    List<Object> rows(Class<?> type) {
        Table table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>(table.rows);
    }
}
