/*
 * Key whose constructor creates one of each thread-local cache class; every ThreadLocalKey equals
 * every other and all hash to 37.
 */
package app.realm.threadlocal;

public class ThreadLocalKey implements KeyMarker {

    public ThreadLocalKey() {
        new ThreadLocalCacheA(this);
        new ThreadLocalCacheB(this);
        new ThreadLocalCacheC(this);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ThreadLocalKey;
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
