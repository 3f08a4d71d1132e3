/*
 * Creates the SourceMarker once, on the first getValue, through CacheDirectoryInit. It uses
 * double-checked locking: the volatile field serves later calls without a lock.
 */
package app.cast.player

import android.content.Context

class SynchronizedLazy {

    private var initializer: Function1<Context, SourceMarker>? = CacheDirectoryInit
    @Volatile private var value: SourceMarker? = null

    fun getValue(context: Any): Any? {
        val cached = value
        if (cached != null) {
            return cached
        }

        synchronized(this) {
            val current = value
            if (current != null) {
                return current
            } else {
                // The argument must be a Context on the first call; later calls ignore it, and the
                // initializer is dropped.
                value = initializer!!.invoke(context as Context)
                initializer = null
            }
        }

        return value;
    }
}
