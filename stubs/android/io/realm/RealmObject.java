// Stand-in for io.realm.RealmObject (Realm Java 10): base class of the stored models. A stored
// object knows its store until it is deleted; the field is transient so Gson and copies skip it.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore store;

    transient boolean deleted;

    /** False once a stored object has been deleted; an object never stored stays valid. */
    public boolean isValid() {
        return !deleted;
    }

    public void deleteFromRealm() {
        RealmStore s = store;
        if (s == null) throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        synchronized (s) {
            s.checkInTransaction();
            s.delete(java.util.Collections.singletonList(this));
        }
    }
}
