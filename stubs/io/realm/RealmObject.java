// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm;

/**
 * Base class of the stored model classes. A new instance is unmanaged (a plain object); objects
 * returned by queries, findFirst and copyToRealm are managed: they belong to one Realm instance,
 * and changes to them are written to the store when that instance's transaction commits. Changing
 * a managed object outside a write transaction is an error, reported with IllegalStateException at
 * the instance's next operation (query, transaction or close).
 */
public abstract class RealmObject implements RealmModel {

    transient ManagedState realmState;

    protected RealmObject() {
    }

    public final boolean isManaged() {
        return realmState != null;
    }

    /** Unmanaged objects are always valid; managed ones until deleted or their Realm is closed. */
    public final boolean isValid() {
        ManagedState state = realmState;
        return state == null || (state.valid && !state.realm.isClosedInternal());
    }

    /** Deletes this managed object from the store; needs a write transaction. */
    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).isManaged();
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!(object instanceof RealmObject) || ((RealmObject) object).realmState == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ManagedState state = ((RealmObject) object).realmState;
        state.realm.deleteManaged((RealmObject) object);
    }
}
