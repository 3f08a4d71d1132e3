/*
 * Checks what the app's start leaves installed, without launching an activity: the notification
 * channels, the Rx error handler, and a CrashSafeUncaughtHandler as the default uncaught-exception
 * handler. A second CrashSafeUncaughtHandler then forwards into a list, showing which crashes pass
 * the filter. Last, undeliverable Rx errors are raised while the current thread's handler records
 * what reaches it.
 */
package com.code.app.start

import android.app.NotificationManager
import android.content.Context
import app.startup.CrashSafeUncaughtHandler
import app.startup.RxErrorHandler
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.util.concurrent.TimeoutException

/** The start creates the notification channels and installs the crash filter and the Rx error routing. */
@RunWith(RobolectricTestRunner::class)
class StartupHandlersTest {
    companion object {
        @BeforeClass @JvmStatic fun server() {
            AppStart.server()
            // Android's runtime has its own default handler before the app starts; the crash filter wraps it.
            Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        }
    }

    @Test
    fun startCreatesChannelsAndRoutesCrashesAndRxErrors() {
        val app = AppStart.app()
        val channels = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notificationChannels.map { it.id }
        assertTrue(channels.containsAll(listOf("app_update", "download_summary", "download_complete", "download_fail")))
        // Besides the four channels named above, the start creates at least two more.
        assertTrue(channels.size >= 6)
        assertSame(RxErrorHandler.instance, RxJavaPlugins.getErrorHandler())

        // The cast throws ClassCastException if the start did not install the crash filter as the
        // default handler.
        val handler = Thread.getDefaultUncaughtExceptionHandler() as CrashSafeUncaughtHandler
        val forwarded = ArrayList<Throwable>()
        val filter = CrashSafeUncaughtHandler { _, e -> forwarded.add(e) }
        // The TimeoutException on a thread named FinalizerWatchdogDaemon is dropped and the crash
        // on main is forwarded. That is why the list below holds only the crash.
        filter.uncaughtException(Thread("FinalizerWatchdogDaemon"), TimeoutException())
        val crash = IllegalStateException("crash")
        filter.uncaughtException(Thread("main"), crash)
        assertEquals(listOf<Throwable>(crash), forwarded)
        // The installed filter kept a handler to forward to: the one set in server() before the
        // start.
        assertTrue(handler.defaultHandler != null)

        val routed = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // Errors the Rx handler passes to the thread land in routed instead of ending the test.
        // The finally block puts the previous handler back.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> routed.add(e) }
        try {
            // The wrapped IOException is dropped and the wrapped NullPointerException is
            // delivered, so routed ends up holding only npe.
            RxJavaPlugins.onError(UndeliverableException(IOException("closed")))
            val npe = NullPointerException()
            RxJavaPlugins.onError(UndeliverableException(npe))
            assertEquals(listOf<Throwable>(npe), routed)
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
    }
}
