/*
 * Decides when to ask the user for a rating and counts the actions that feed that decision,
 * keeping all counters and flags in the preferences returned by preferenceStore(). Callers assign
 * reviewManager and reviewInfo. onSignificantAction raises the action count and requests a review
 * flow. showRatingPrompt launches the in-app review when the remote config allows it and
 * reviewInfo is present; otherwise it checks the launch, action, done and never values plus a
 * forced-prompt schedule, then builds its own dialog. The remaining public methods forward to
 * these two entry points.
 */
package app.promotion

import androidx.appcompat.app.AlertDialog
import app.util.preferenceStore
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import app.config.AppConfigManager
import app.factory.core.MediaThemeUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import java.util.Calendar
import java.util.Date

object AppRater {
    /**
     * The code in this object only reads this value. showRatingPrompt takes the in-app review path
     * only while it is non-null.
     */
    var reviewInfo: ReviewInfo? = null
    /**
     * While this is null, requestReview and the in-app launch do nothing.
     */
    var reviewManager: ReviewManager? = null

    fun requestReview() {
        reviewManager?.also {
            // Ask the review service for a review flow; ReviewResultListener receives the outcome
            it.requestReviewFlow().addOnCompleteListener(ReviewResultListener)
        }
    }

    /**
     * A null context is ignored. Otherwise the stored action count goes up by one (4 becomes 5)
     * through apply(), and a new review flow is requested.
     */
    fun onSignificantAction(context: Context?) {
        context ?: return

        val p = context.preferenceStore().preferences
        p.edit().also {
            it.putInt("KEY_SIGNIFICANT_ACTION_COUNT", p.getInt("KEY_SIGNIFICANT_ACTION_COUNT", 0)+1)
        }.apply()

        requestReview()
    }

    fun showRatingPrompt(activity: Activity?, callback: (Boolean)->Unit) {
        // The in-app path needs the reviewApi flag, a cached reviewInfo and a non-null activity.
        // When it is taken, the stored counters are neither read nor reset, and the method returns
        // right after starting the flow.
        if (AppConfigManager.currentOrDefault().reviewApi && reviewInfo != null && activity != null) {
            val p = activity.preferenceStore().preferences
            reviewInfo?.also { info ->
                val anotherContext = activity.applicationContext
                // Launch the in-app review flow through the Play Core dialog wrapper activity
                reviewManager?.launchReviewFlow(activity, info)?.also { task ->
                    task.addOnCompleteListener(ReviewResultHandler(anotherContext, activity, p, callback))
                }
            }
            return
        }
        if (activity == null) return
        val p = activity.preferenceStore().preferences

        val launchCount = p.getInt("KEY_LAUNCH_COUNT", 0)
        val actionCount = p.getInt("KEY_SIGNIFICANT_ACTION_COUNT", 0)
        val rateNever = p.getBoolean("KEY_RATE_NEVER", false)
        val rateDone = p.getBoolean("KEY_RATE_DONE", false)

        val config = AppConfigManager.currentOrDefault()
        p.getInt("KEY_RATE_APP_VERSION", 0)
        var forceCount = p.getInt("KEY_RATE_FORCE_COUNT", 0)
        var forceCountMax = config.forceRatingMax
        // A negative maximum falls back to 2. Zero is kept, and since forceCount starts at 0 and 0
        // < 0 is false, a zero maximum turns forced prompts off.
        if (forceCountMax < 0) forceCountMax = 2
        // A skip count of zero or less falls back to 2 days.
        val forceSkips = config.forceRatingSkips.takeIf { it > 0 } ?: 2
        // For example, 2 days gives 2 * 86400 * 1000 = 172,800,000 ms. The result is a Long.
        val nextForceMillis = forceSkips * 86400L * 1000
        // Defaults to 0 when never stored, so the time check passes at once, and forced prompts
        // fire on consecutive calls until the round's maximum is reached.
        val lastForceRequest = p.getLong("KEY_RATE_REQUEST_DATE", 0)
        val forceRate = config.forceRating &&
                forceCount < forceCountMax &&
                Date().time - lastForceRequest > nextForceMillis


        // Without a forced prompt, every gate must pass: at least launchMax launches, at least
        // actionMax actions, and neither done nor never set. For example, with launchMax 5 and 3
        // stored launches, the callback gets false and nothing is written.
        if (!forceRate && (launchCount < config.launchMax || actionCount < config.actionMax || rateDone || rateNever)) {
            return callback(false)
        }

        // Both counters restart at zero before any dialog, so the next ordinary prompt needs a
        // full new run of launches and actions.
        p.edit().also {
            it.putInt("KEY_LAUNCH_COUNT", 0)
            it.putInt("KEY_SIGNIFICANT_ACTION_COUNT", 0)
            if (forceRate) {
                forceCount++
                it.putInt("KEY_RATE_FORCE_COUNT", forceCount)
                // The request date is stored only when a round ends. With max 2, the second forced
                // call raises the count from 1 to 2, stores today at 00:00:00 and resets the count
                // to 0. The next forced prompt then waits forceSkips days from that time.
                if (forceCount >= forceCountMax) {
                    val date = Calendar.getInstance().also { cal ->
                        cal.set(Calendar.HOUR_OF_DAY, 0)
                        cal.set(Calendar.MINUTE, 0)
                        cal.set(Calendar.SECOND, 0)
                    }.time
                    it.putLong("KEY_RATE_REQUEST_DATE", date.time)
                    it.putInt("KEY_RATE_FORCE_COUNT", 0)
                }
            }
        }.apply()

        // The preference writes above stay in place even when the dialog is not shown.
        if (activity.isFinishing || activity.isDestroyed) return

        val dialogConfig = AppConfigManager.currentOrDefault()

        // The dialog cannot be cancelled, so it closes only through one of its three buttons.
        AlertDialog.Builder(activity, R.style.AppTheme_Alert).also { b ->
            b.setCancelable(false)
            b.setView(LayoutInflater.from(activity).inflate(R.layout.dialog_rating, null, false))
            // Each text is a random entry from its configured list, or the string resource when
            // the list is null or empty.
            b.setTitle(dialogConfig.reviewTitles.pickTextOrDefault(activity.getString(R.string.rating_title)))
            // The configured message list is used only when reviewMsg is set.
            b.setMessage(if (dialogConfig.reviewMsg) dialogConfig.reviewMessages.pickTextOrDefault(activity.getString(R.string.rating_message)) else activity.getString(R.string.rating_message))
            b.setPositiveButton(
                if (dialogConfig.review5) activity.getString(R.string.btn_review_5) else
                    dialogConfig.reviewButtons.pickTextOrDefault(activity.getString(R.string.btn_review))
            ) { dialog, _ ->
                dialog.dismiss()
                New.openGooglePlay(activity, "market://details?id=")
                callback(true)
            }
            // Later reports false, the same result as a skipped prompt.
            b.setNeutralButton(R.string.btn_later) { d, _ ->
                d.dismiss()
                callback(false)
            }
            // Whichever label review5 selects, this button runs shareReview and reports true.
            val ratingDialog = b.setNegativeButton(
                if (dialogConfig.review5) R.string.btn_review_4 else R.string.btn_share_app
            ) { dialog, _ ->
                dialog.dismiss()
                shareReview(activity, dialogConfig)
                callback(true)
            }.show()
            // Runs on the dialog that show() returned.
            MediaThemeUtils.applyDialogBackground(ratingDialog)
        }
    }

    // The names the screens use: the rater itself, the action count, and the prompt (whose
    // callback hears whether a prompt was shown, so the screen can show an ad otherwise).
    val instance: AppRater
        get() = this

    /**
     * Each of these forwarding methods passes its arguments through unchanged, so they share all
     * the gates and preference writes above.
     */
    fun increaseEventCount(context: Context?) = onSignificantAction(context)

    fun showIfNeeded(activity: Activity?, callback: (Boolean) -> Unit) = showRatingPrompt(activity, callback)

    fun showRateDialog(activity: Activity?, callback: (Boolean) -> Unit) = showRatingPrompt(activity, callback)

    fun runWithAdCheck(activity: Activity?, callback: (Boolean) -> Unit) = showRatingPrompt(activity, callback)

    fun requestPermission(activity: Activity?, callback: (Boolean) -> Unit) = showRatingPrompt(activity, callback)

    /**
     * A null or empty list gives the default; otherwise a random element is picked, so repeated
     * prompts can show different texts.
     */
    fun List<String>?.pickTextOrDefault(default: String) =
        if (isNullOrEmpty()) default else random()
}
