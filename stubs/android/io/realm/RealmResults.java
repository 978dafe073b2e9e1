// Stand-in for io.realm.RealmResults (Realm Java 10): the rows a query found, as a list.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * These results are a fixed snapshot of the rows found, while Realm's results stay live.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final RealmStore store;
    private final List<E> rows;

    RealmResults(RealmStore store, List<E> rows) {
        this.store = store;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Deletes every row in these results from the store and empties the results. */
    public boolean deleteAllFromRealm() {
        synchronized (store) {
            store.checkInTransaction();
            if (rows.isEmpty()) return false;
            store.delete(rows);
            rows.clear();
            return true;
        }
    }
}
