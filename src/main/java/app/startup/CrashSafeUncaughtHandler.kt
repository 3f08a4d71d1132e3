/*
 * Wraps the previous uncaught-exception handler and swallows three thread-name and exception-type
 * pairs, forwarding every other crash; with a null previous handler, nothing is forwarded.
 */
package app.startup

import java.util.concurrent.TimeoutException

class CrashSafeUncaughtHandler(
        val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        // swallow these thread/exception combinations, forward everything else
        if (!(t.name == "FinalizerWatchdogDaemon" && e is TimeoutException)
                && !(t.name == "OS_JOBSERVICE_BASE" && e is IllegalThreadStateException)
                && !(t.name == "OSH_WritePrefs" && e is IllegalThreadStateException)
        ) {
            defaultHandler?.uncaughtException(t, e)
        }
    }
}
