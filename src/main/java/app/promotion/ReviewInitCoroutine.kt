package app.promotion

import android.content.Context
import kotlinx.coroutines.withContext
import l3.a.m0

/**
 * Runs the review request inside the m0.b dispatcher and suspends until it returns.
 */
internal suspend fun reviewInitCoroutine(context: Context) {
    withContext(m0.b) {
        requestInAppReview(context)
    }
}
