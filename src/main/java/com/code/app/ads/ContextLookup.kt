package com.code.app.ads

import android.content.Context
import ad.display.control.AdQueueHolder
import app.di.findAppComponent
import dagger.Lazy

/**
 * The banner placement of the app's ad manager, found through the app component of this context.
 */
fun Context.lookup(): Lazy<AdQueueHolder> =
    findAppComponent()?.adManager?.get()?.banner
        ?: throw IllegalStateException("No app component for this context")
