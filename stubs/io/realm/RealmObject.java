// Stand-in for Realm's RealmObject (Realm is not served here): the base of a stored record.
package io.realm;

/**
 * Empty here, unlike Realm's RealmObject, which has isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
