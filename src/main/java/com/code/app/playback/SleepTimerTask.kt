package com.code.app.playback

import java.util.TimerTask

/**
 * One tick of the sleep timer (run by its Timer): tells the listeners the time left on the timer's handler, and once
 * the delay has passed stops the timer, pauses the player and tells the listeners it finished.
 */
class SleepTimerTask(private val sleepTimer: SleepTimer) : TimerTask() {
    override fun run() {
        val remaining = sleepTimer.remainingDelay()
        if (remaining <= 0L) cancel()
        sleepTimer.handler.post {
            sleepTimer.listeners.forEach { (it as? SleepTimerListener)?.onSleepTimerTick(remaining) }
            if (remaining <= 0L) {
                sleepTimer.cancelTimer()
                val player = sleepTimer.mediaPlayer
                if (player.sleepTimer === sleepTimer) player.sleepTimer = null
                player.pausePlayback()
                sleepTimer.listeners.forEach { (it as? SleepTimerListener)?.onSleepTimerFinished() }
            }
        }
    }
}
