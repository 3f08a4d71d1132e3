/*
 * Each tick posts an update ActionRunnable when a player exists, and once the remaining delay is
 * zero or less it also posts PlaybackPollRunnable.
 */
package app.cast.player

import java.util.TimerTask
import unnamed.ActionRunnable

class PositionUpdateTask(val positionHolder: ProgressTimer) : TimerTask() {
    override fun run() {
        if (positionHolder.mediaPlayer != null) {
            positionHolder.handler.post(ActionRunnable(6,this))
        }
        if (positionHolder.remainingDelay() <= 0L) {
            positionHolder.handler.post(PlaybackPollRunnable(this))
        }
    }
}
