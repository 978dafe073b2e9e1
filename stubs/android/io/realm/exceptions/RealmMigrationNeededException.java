// Stand-in for io.realm.exceptions.RealmMigrationNeededException (Realm Java 10): thrown when a store
// at an older schema version is opened without a migration.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    /**
     * The canonicalRealmPath argument is dropped here, while Realm's exception keeps it and
     * returns it from getPath().
     */
    public RealmMigrationNeededException(String canonicalRealmPath, String message) {
        super(message);
    }
}
