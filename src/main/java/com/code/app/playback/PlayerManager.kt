package com.code.app.playback

import android.content.Context
import app.logging.Timber
import com.google.android.gms.cast.framework.CastContext

/**
 * Cast set-up for the player: once cast is enabled, prepareCast makes sure the shared Cast
 * context exists so route buttons can find devices.
 */
class PlayerManager private constructor(private val context: Context) {

    fun prepareCast() {
        if (!castEnabled) return
        try {
            CastContext.getSharedInstance(context)
        } catch (e: Throwable) {
            Timber.error(e)
        }
    }

    companion object {
        @JvmField
        var castEnabled: Boolean = false

        fun getInstance(context: Context): PlayerManager = PlayerManager(context.applicationContext)
    }
}
