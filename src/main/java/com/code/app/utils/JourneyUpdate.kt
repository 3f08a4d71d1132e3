package com.code.app.utils

import android.content.Context
import android.os.Bundle
import app.util.preferenceStore
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Records the user's journey after each main layout: the launch with its count (KEY_LAUNCH_COUNT),
 * as an analytics event.
 */
suspend fun journeyUpdate(context: Context) = withContext(Dispatchers.Default) {
    val launches = context.preferenceStore().preferences.getInt("KEY_LAUNCH_COUNT", 0)
    FirebaseAnalytics.getInstance(context).logEvent("app_launch", Bundle().apply { putInt("launch_count", launches) })
}
