// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm;

/**
 * Handle of executeTransactionAsync. Transactions run at once here, so the task is finished when
 * it is returned.
 */
public interface RealmAsyncTask {

    void cancel();

    boolean isCancelled();
}
