/*
 * Global RxJava error consumer that unwraps an UndeliverableException to its cause, then ignores
 * I/O and interruption errors, passes null-pointer, illegal-argument and illegal-state errors to
 * the current thread's uncaught-exception handler, and logs anything else.
 */
package app.startup

import io.reactivex.rxjava3.exceptions.UndeliverableException
import java.io.IOException
import java.net.SocketException
import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

class RxErrorHandler<T> : Consumer<Throwable> {
    override fun accept(ex: Throwable) {
        var e = ex
        // unwrap the actual cause
        if (e is UndeliverableException) {
            // The cause is asserted non-null, so an UndeliverableException without a cause throws
            // NullPointerException from inside the handler.
            e = e.cause!!
        }
        when (e) {
            is IOException, is SocketException -> {
                // ignored
            }
            is InterruptedException -> {
                // ignored
            }
            is NullPointerException, is IllegalArgumentException -> {
                // Routing to the thread's handler treats these as crashes rather than quietly
                // dropping them like the I/O cases above.
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
            }
            is IllegalStateException -> {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
            }
            else -> {
                Timber.error("Undeliverable exception received, not sure what to do")
                Timber.error(e)
            }
        }
    }

    companion object {
        /**
         * Shared handler object; the type parameter is unused by accept.
         */
        val instance = RxErrorHandler<Any>()
    }
}
