// Stand-in for io.realm.RealmObjectSchema (Realm Java 10): records a class's fields and primary key
// as a migration changes them, and applies each change to the stored rows: an added field starts
// empty (null, zero or an empty list), a removed one is cleared, a renamed one moves its values.
package io.realm;

import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final DynamicRealm realm;
    private final String className;
    private final boolean created;
    /** Field name to the class name of its type, or of its element type for a list. */
    final Map<String, String> fields = new LinkedHashMap<>();
    final Set<String> required = new HashSet<>();
    String primaryKey;

    RealmObjectSchema(DynamicRealm realm, String className, boolean created) {
        this.realm = realm;
        this.className = className;
        this.created = created;
    }

    private RealmObjectSchema added(String fieldName, String type, Object empty) {
        fields.put(fieldName, type);
        for (DynamicRealmObject row : realm.rows(className, created)) row.put(fieldName, empty);
        return this;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (fieldType.isPrimitive()) required.add(fieldName);
        Object empty = !fieldType.isPrimitive() ? null : fieldType == boolean.class ? (Object) false : (Object) 0;
        return added(fieldName, fieldType.getSimpleName(), empty);
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return added(fieldName, objectSchema.className, null);
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        fields.put(fieldName, primitiveType.getSimpleName());
        for (DynamicRealmObject row : realm.rows(className, created)) row.put(fieldName, new RealmList<>());
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, objectSchema.className);
        for (DynamicRealmObject row : realm.rows(className, created)) row.put(fieldName, new RealmList<>());
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean isRequired) {
        if (isRequired) required.add(fieldName);
        else required.remove(fieldName);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fields.remove(fieldName);
        required.remove(fieldName);
        if (fieldName.equals(primaryKey)) primaryKey = null;
        for (DynamicRealmObject row : realm.rows(className, created)) row.clear(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        String type = fields.remove(currentFieldName);
        fields.put(newFieldName, type);
        if (required.remove(currentFieldName)) required.add(newFieldName);
        if (currentFieldName.equals(primaryKey)) primaryKey = newFieldName;
        for (DynamicRealmObject row : realm.rows(className, created)) {
            Object value = row.value(currentFieldName);
            row.clear(currentFieldName);
            row.put(newFieldName, value);
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : realm.rows(className, created)) function.apply(row);
        return this;
    }
}
