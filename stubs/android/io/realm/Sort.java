// Stand-in for io.realm.Sort (Realm Java 10): sort direction for RealmQuery.sort.
package io.realm;

public enum Sort {
    /**
     * Realm's Sort also has DESCENDING, which reverses the order.
     */
    ASCENDING
}
