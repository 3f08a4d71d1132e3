/*
 * Supplies Cast options: they are built once through CastOptionsFactory with
 * ExpandedControlsActivity as the expanded controller, the cached value is reused afterwards, and
 * default options are returned if building leaves none.
 */
package com.code.app.mediaplayer

import android.content.Context
import app.cast.player.core.CastOptionsFactory
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        if (CastOptionsFactory.castOptions == null) {
            CastOptionsFactory.buildCastOptions(context, ExpandedControlsActivity::class.java.name)
        }
        return CastOptionsFactory.castOptions ?: CastOptions.Builder().build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
