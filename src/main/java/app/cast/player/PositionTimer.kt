/*
 * Groups the player, handler and listeners used for position polling; cancelTimer stops any
 * running Timer and clears it, so repeated calls do nothing.
 */
package app.cast.player

import android.os.Handler
import java.util.Timer
import java.util.concurrent.ConcurrentLinkedQueue

internal class PositionTimer(
        var mediaPlayer: ProgressMarker,
        val handler: Handler,
        val listeners: ConcurrentLinkedQueue<PlayerListener>) {
    private var timer: Timer? = null

    val timerRunning: Boolean = timer != null

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }
}
