// Stand-in for io.realm.RealmList (Realm Java 10): a plain mutable list, filled by Gson like any
// ArrayList; copies into and out of the in-memory Realm copy its elements.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
