/*
 * Type of the initial per-thread value that each thread-local cache class returns.
 */
package app.realm.threadlocal;

import java.util.IdentityHashMap;

public class IdentityMapHolder<K> {

    public IdentityMapHolder(ThreadLocalCacheA cache) {
        new IdentityHashMap<>();
    }
}
