// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm;

/**
 * What makes an object managed: the Realm instance that handed it out, the stored row it shows,
 * and the field values it had when last synced with that row (to find changes made to it).
 */
final class ManagedState {
    final Realm realm;
    final Object master;
    final Schema.ClassInfo info;
    Object[] snapshot;
    boolean valid = true;

    ManagedState(Realm realm, Object master, Schema.ClassInfo info) {
        this.realm = realm;
        this.master = master;
        this.info = info;
    }

    /** A list field as it was: the list object and its elements. */
    static final class ListSnapshot {
        final Object list;
        final Object[] elements;

        ListSnapshot(Object list, Object[] elements) {
            this.list = list;
            this.elements = elements;
        }
    }
}
