package com.code.app.playback

import app.cast.player.PlayerMarker

/** Hears the sleep timer: the time left on each tick, and its end (playback is paused then). */
interface SleepTimerListener : PlayerMarker {
    fun onSleepTimerTick(remaining: Long) {}

    fun onSleepTimerFinished() {}
}
