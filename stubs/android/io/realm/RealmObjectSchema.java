// Stand-in for io.realm.RealmObjectSchema (Realm Java 10): applies a migration's changes to a class's
// stored rows: an added field starts empty (null, zero or an empty list), a removed one is cleared, a
// renamed one moves its values. Required fields and the primary key are the model classes' own, so
// setRequired and addPrimaryKey change nothing.
package io.realm;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final DynamicRealm realm;
    private final String className;
    private final boolean created;

    RealmObjectSchema(DynamicRealm realm, String className, boolean created) {
        this.realm = realm;
        this.className = className;
        this.created = created;
    }

    private RealmObjectSchema added(String fieldName, Object empty) {
        for (DynamicRealmObject row : realm.rows(className, created)) row.put(fieldName, empty);
        return this;
    }

    /**
     * Realm's addField throws IllegalArgumentException for a name the class already has; here no
     * such check runs.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        Object empty = !fieldType.isPrimitive() ? null : fieldType == boolean.class ? (Object) false : (Object) 0;
        return added(fieldName, empty);
    }

    /**
     * The objectSchema argument is ignored here, while Realm uses it as the class the new link
     * points to.
     */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return added(fieldName, null);
    }

    /**
     * The primitiveType argument is ignored here, while Realm makes it the list's element type.
     */
    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        for (DynamicRealmObject row : realm.rows(className, created)) row.put(fieldName, new RealmList<>());
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        for (DynamicRealmObject row : realm.rows(className, created)) row.put(fieldName, new RealmList<>());
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean isRequired) {
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        for (DynamicRealmObject row : realm.rows(className, created)) row.clear(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        for (DynamicRealmObject row : realm.rows(className, created)) {
            Object value = row.value(currentFieldName);
            row.clear(currentFieldName);
            row.put(newFieldName, value);
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : realm.rows(className, created)) function.apply(row);
        return this;
    }
}
