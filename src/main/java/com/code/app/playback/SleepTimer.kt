package com.code.app.playback

/** The sleep timer: the player's timer that pauses playback once its delay has passed. */
typealias SleepTimer = app.cast.player.ProgressTimer
