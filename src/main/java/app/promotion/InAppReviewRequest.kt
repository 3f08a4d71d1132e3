package app.promotion

import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory

internal fun requestInAppReview(context: Context) {
    // The application context is preferred; the passed context is used only when
    // applicationContext is null.
    AppRater.reviewManager = ReviewManagerFactory.create(context.applicationContext ?: context)
    // Nothing is requested when reviewManager ends up null.
    AppRater.reviewManager?.let {
        // Deliver the review flow result on the main thread
        it.requestReviewFlow().addOnCompleteListener(ReviewResultListener)
    }
}
