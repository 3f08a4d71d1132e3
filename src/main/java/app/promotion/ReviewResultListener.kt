package app.promotion

import com.google.android.play.core.review.ReviewInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal object ReviewResultListener : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        // A failed task sets reviewInfo to null, replacing any earlier value.
        AppRater.reviewInfo = if (task.isSuccessful) {
            task.result
        } else {
            null
        }
    }
}
