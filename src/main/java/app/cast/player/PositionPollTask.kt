/*
 * Timer task that moves each tick onto the timer's handler thread by posting an ActionRunnable.
 */
package app.cast.player

import java.util.TimerTask
import unnamed.ActionRunnable

internal class PositionPollTask(val positionTimer: PositionTimer) : TimerTask() {
    override fun run() {
        positionTimer.handler.post(ActionRunnable(5,this))
    }
}
