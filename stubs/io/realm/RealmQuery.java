// Stand-in for Realm's RealmQuery (Realm is not served here): the rows of one class whose
// fields, named as in Java, equal the given values.
package io.realm;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<Field, Object> conditions = new HashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // A second equalTo on the same field replaces the first here, while Realm requires
            // both conditions.
            conditions.put(field, value);
            return this;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        try {
            for (RealmObject row : realm.rows) {
                boolean match = clazz.isInstance(row);
                for (Map.Entry<Field, Object> condition : conditions.entrySet()) {
                    match = match && Objects.equals(condition.getKey().get(row), condition.getValue());
                }
                if (match) {
                    results.add(clazz.cast(row));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return results;
    }
}
