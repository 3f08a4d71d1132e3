package com.code.app.utils.tracker

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Records what the user does, as analytics events. */
object UsageTracker {
    /** The user asked to play a list (from a screen; null when no screen is known). */
    fun onPlaybackRequested(context: Context?) {
        context ?: return
        FirebaseAnalytics.getInstance(context).logEvent("playback_requested", null)
    }
}
