/*
 * Gives every thread, on its first get(), a new IdentityMapHolder made with a null cache.
 */
package app.realm.threadlocal;

public class ThreadLocalCacheC extends ThreadLocal {

    public ThreadLocalCacheC(ThreadLocalKey pKey) {
    }

    @Override
    public Object initialValue() {
        return new IdentityMapHolder<>(null);
    }

}
