/*
 * Keeps timing state for a delayed task: startTime and delay give the time still to wait, and the
 * held Timer can be cancelled and cleared.
 */
package app.cast.player

import android.os.Handler
import java.util.Timer
import java.util.concurrent.ConcurrentLinkedQueue

class ProgressTimer(
    var mediaPlayer: SourceMarker,
    val handler: Handler,
    val delay: Long,
    val listeners: ConcurrentLinkedQueue<PlayerMarker?>
) {
    var startTime: Long = 0

    var timer: Timer? = null

    fun remainingDelay(): Long {
        // With a delay of 5000 and 2000 ms elapsed this returns 3000; once the delay has passed it
        // returns 0, so the result is never negative.
        return if (System.currentTimeMillis() - startTime >= delay) 0 else {
            delay - (System.currentTimeMillis() - startTime)
        }
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /** Stops the timer (the sleep timer is switched off). */
    fun cancel() = cancelTimer()
}
