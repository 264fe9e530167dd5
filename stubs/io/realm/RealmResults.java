// Stand-in for Realm's RealmResults (Realm is not served here): the rows a query found;
// clear() deletes them from the Realm.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    @Override
    public void clear() {
        // Realm's RealmResults.clear throws UnsupportedOperationException; here it deletes rows.
        realm.rows.removeAll(this);
        super.clear();
    }
}
