// Stand-in for Realm (Realm is not served here, and its native library loads only on Android):
// one in-memory store of rows that lives as long as the process.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static final Realm instance = new Realm();
    private static RealmConfiguration defaultConfiguration;

    final List<RealmObject> rows = new ArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getInstance(Context context) {
        return instance;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("No default configuration");
        }
        return instance;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * begin and commit do nothing here, so rows copied before an exception stay; Realm cancels the
     * transaction and drops them.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** The rows stay in memory; there is nothing to release. */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a field-by-field copy: later changes to the object are not stored. */
    public <E extends RealmObject> E copyToRealm(E object) {
        // No transaction check here; Realm throws IllegalStateException for copyToRealm outside a
        // write transaction.
        try {
            @SuppressWarnings("unchecked")
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Field field : object.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            rows.add(copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
