package app.promotion

import android.app.Activity
import app.di.factory.more.ShareUtils
import app.util.preferenceStore
import app.util.showMessage
import com.code.domain.app.model.AppConfig
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * The rating dialog's second button: thanks the user, then with review5 asks for feedback by mail
 * (after reviewFbk feedbacks the rating counts as done), otherwise shares the app.
 */
fun shareReview(activity: Activity, config: AppConfig) {
    activity.showMessage(R.string.rating_thank_you)
    if (config.review5) {
        val preferences = activity.preferenceStore().preferences
        val feedbackCount = preferences.getInt("KEY_RATE_FEEDBACK_COUNT", 0) + 1
        if (feedbackCount >= config.reviewFbk) {
            activity.applicationContext.preferenceStore().preferences.edit()
                .putBoolean("KEY_RATE_DONE", true)
                .putInt("KEY_RATE_APP_VERSION", 2012060).apply()
        } else {
            preferences.edit().putInt("KEY_RATE_FEEDBACK_COUNT", feedbackCount).apply()
        }
        ShareUtils.sendFeedbackEmail(activity)
    } else {
        ShareUtils.shareApp(activity)
    }
}
