// Stand-in for Realm's RealmConfiguration (Realm is not served here): the in-memory store needs
// no settings.
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    public static class Builder {
        public Builder(Context context) {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
