// Stand-in for io.realm.Realm (Realm Java 10): its native core can't load on the JVM, so this Realm
// keeps the app's model objects in an in-memory store (RealmStore), one per configuration name,
// with write transactions, primary-key upserts, queries and detached copies.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm {
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        // The context is ignored here, whereas Realm itself throws IllegalArgumentException on a
        // null context and keeps a non-null one for later use.
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    /**
     * Opens the default configuration's store. A store last opened with a lower schema version is
     * first migrated with the configuration's migration.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration config;
        synchronized (Realm.class) {
            config = defaultConfiguration;
        }
        if (config == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        RealmStore store = RealmStore.of(config.name);
        synchronized (store) {
            if (store.version < 0) {
                store.version = config.schemaVersion;
            } else if (store.version > config.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + config.schemaVersion
                        + " is less than last set version " + store.version + ".");
            } else if (store.version < config.schemaVersion) {
                if (config.migration != null) {
                    store.openTransactions++;
                    try {
                        config.migration.migrate(new DynamicRealm(store), store.version, config.schemaVersion);
                    } finally {
                        store.openTransactions--;
                    }
                } else {
                    throw new RealmMigrationNeededException(config.name, "Migration is required due to a schema version change from "
                            + store.version + " to " + config.schemaVersion + ".");
                }
                store.version = config.schemaVersion;
            }
        }
        // A new instance comes back on every call and can be used from any thread, whereas Realm
        // hands out one reference-counted instance per thread and throws when it is used from
        // another thread.
        return new Realm(store);
    }

    public void close() {
        if (inTransaction) cancelOpenTransaction();
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    private void checkInTransaction() {
        if (!inTransaction)
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
        // Only counts the open transaction, whereas Realm blocks here until a write transaction on
        // another thread has ended.
        synchronized (store) {
            store.openTransactions++;
        }
        inTransaction = true;
    }

    /** Changes apply to the store as they are made, so committing only ends the transaction. */
    public void commitTransaction() {
        checkOpen();
        checkInTransaction();
        cancelOpenTransaction();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Ends the write transaction; changes already made stay in the store. */
    public void cancelTransaction() {
        // Realm itself rolls the transaction's changes back at this point.
        checkOpen();
        checkInTransaction();
        cancelOpenTransaction();
    }

    private void cancelOpenTransaction() {
        synchronized (store) {
            store.openTransactions--;
        }
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (inTransaction) cancelOpenTransaction();
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    /** Stores a copy of the object graph; an object whose primary key is stored replaces its fields. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        checkInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (RealmStore.fields(object.getClass()).values().stream()
                .noneMatch(f -> f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)))
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        synchronized (store) {
            return store.copyIn(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) result.add(copyToRealmOrUpdate(object));
        return result;
    }

    /** A deep copy that is detached from the store: later changes on either side don't meet. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        synchronized (store) {
            return RealmStore.detach(realmObject, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        ArrayList<E> result = new ArrayList<>();
        synchronized (store) {
            IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
            for (E object : realmObjects) result.add(RealmStore.detach(object, done));
        }
        return result;
    }

    public void deleteAll() {
        checkOpen();
        checkInTransaction();
        synchronized (store) {
            store.deleteAll();
        }
    }
}
