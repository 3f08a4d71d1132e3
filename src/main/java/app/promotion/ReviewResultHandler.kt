package app.promotion

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * End of the in-app review flow. The flow never says whether a review was written, so a completed
 * flow counts as the rating done for this version and the prompt as shown; a failed one reports
 * that no prompt was shown.
 */
class ReviewResultHandler(
    private val context: Context,
    private val activity: Activity,
    private val preferences: SharedPreferences,
    private val callback: (Boolean) -> Unit
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            preferences.edit().putBoolean("KEY_RATE_DONE", true)
                .putInt("KEY_RATE_APP_VERSION", 2012060).apply()
        }
        callback(task.isSuccessful)
    }
}
