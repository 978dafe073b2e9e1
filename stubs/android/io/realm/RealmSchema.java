// Stand-in for io.realm.RealmSchema (Realm Java 10). The schema is the app's model classes, so every
// class a migration names is taken to exist; its RealmObjectSchema applies the changes made to it.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final DynamicRealm realm;
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    public RealmObjectSchema get(String className) {
        return classes.computeIfAbsent(className, name -> new RealmObjectSchema(realm, name, false));
    }

    /** A class new to the stored data: its stored rows, if any, belong to the model class as it is now. */
    public RealmObjectSchema create(String className) {
        // Realm's create throws when the class already exists, while here the new schema simply
        // replaces the entry.
        RealmObjectSchema schema = new RealmObjectSchema(realm, className, true);
        classes.put(className, schema);
        return schema;
    }
}
