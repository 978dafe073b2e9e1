// Stand-in for io.realm.RealmMigration (Realm Java 10): run on a store last opened at an older
// schema version.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
