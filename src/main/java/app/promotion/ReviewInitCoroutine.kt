package app.promotion

import android.content.Context
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Runs the review request inside the Dispatchers.IO dispatcher and suspends until it returns.
 */
internal suspend fun reviewInitCoroutine(context: Context) {
    withContext(Dispatchers.IO) {
        requestInAppReview(context)
    }
}
