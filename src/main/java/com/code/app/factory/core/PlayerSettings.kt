package com.code.app.factory.core

import android.content.Context
import app.factory.core.MediaThemeUtils

/**
 * Player display settings read by the player pages.
 */
object PlayerSettings {
    val instance: PlayerSettings get() = this

    fun isPlayingAnimationEnabled(context: Context): Boolean =
        with(MediaThemeUtils) { context.isPlayingAnimationEnabled() }
}
