// Stand-in for io.realm.DynamicRealm (Realm Java 10): the string-keyed view of the in-memory store
// that a RealmMigration gets. Rows stay the app's model objects; fields a migration adds that the
// model classes don't have are held beside the rows for the length of the migration.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DynamicRealm {
    final RealmStore store;
    private final RealmSchema schema = new RealmSchema(this);
    private final Map<Object, DynamicRealmObject> wrappers = new IdentityHashMap<>();
    /** The objects this migration created. */
    private final List<DynamicRealmObject> created = new ArrayList<>();

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public DynamicRealmObject createObject(String className) {
        Class<?> type = modelClass(className);
        // Any class is created here without a primary key value, whereas Realm's DynamicRealm
        // throws for a class that has a primary key and expects createObject(className,
        // primaryKeyValue) instead.
        DynamicRealmObject object = type != null ? wrap(store.createRow(type)) : new DynamicRealmObject(this, null, className);
        created.add(object);
        return object;
    }

    DynamicRealmObject wrap(Object row) {
        return wrappers.computeIfAbsent(row, r -> new DynamicRealmObject(this, r, r.getClass().getSimpleName()));
    }

    /**
     * The stored rows of the model class with this simple name, or for a class the migration
     * created, only the objects it created since.
     */
    List<DynamicRealmObject> rows(String className, boolean createdClass) {
        List<DynamicRealmObject> rows = new ArrayList<>();
        if (!createdClass) {
            for (RealmStore.Table table : new ArrayList<>(store.tables.values())) {
                if (table.type.getSimpleName().equals(className))
                    for (Object row : new ArrayList<>(table.rows)) rows.add(wrap(row));
            }
        }
        for (DynamicRealmObject object : created)
            if (object.className.equals(className) && !rows.contains(object)) rows.add(object);
        return rows;
    }

    /** A stored model class, or a model class one of them links to, with this simple name. */
    Class<?> modelClass(String className) {
        for (Class<?> type : store.tables.keySet()) {
            if (type.getSimpleName().equals(className)) return type;
            for (Field f : RealmStore.fields(type).values()) {
                Class<?> target = f.getType();
                if (RealmList.class.isAssignableFrom(target) && f.getGenericType() instanceof ParameterizedType) {
                    Object arg = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                    target = arg instanceof Class ? (Class<?>) arg : Object.class;
                }
                if (RealmModel.class.isAssignableFrom(target) && target.getSimpleName().equals(className)) return target;
            }
        }
        return null;
    }
}
