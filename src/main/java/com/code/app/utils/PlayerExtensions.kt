package com.code.app.utils

import app.cast.player.PlaybackController

/** Sets the player's volume at once (0 mutes it until a transition fades it in). */
fun PlaybackController.setVolume(volume: Float) = fadeVolume(volume)

/** Turns shuffle on or off, keeping the current shuffle order. */
fun PlaybackController.setShuffleMode(enabled: Boolean) = setShuffleMode(enabled, false)
