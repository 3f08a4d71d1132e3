package app.startup

import h3.a.j.d.i
import java.io.IOException
import java.net.SocketException

class RxErrorHandler<T> : h3.a.j.e.b<Throwable> {
    override fun a(ex: Throwable) {
        var e = ex
        // unwrap the actual cause
        if (e is i) {
            // If the wrapper has no cause, this throws NullPointerException inside the handler.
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
                // Sent to the current thread's handler; with none set, the exception is dropped.
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
            }
            is IllegalStateException -> {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
            }
            else -> {
                s3.a.d.d.c("Undeliverable exception received, not sure what to do")
                s3.a.d.d.d(e)
            }
        }
    }

    companion object {
        val instance = RxErrorHandler<Any>()
    }
}
