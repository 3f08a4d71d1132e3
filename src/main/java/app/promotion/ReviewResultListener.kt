package app.promotion

import com.google.android.play.core.review.ReviewInfo
import e3.v.b.f.a.g.a
import e3.v.b.f.a.g.r

internal object ReviewResultListener : a<ReviewInfo> {

    override fun a(task: r<ReviewInfo>) {
        // A failed task sets reviewManager to null, replacing any earlier value.
        AppRater.reviewManager = if (task.e()) {
            task.d()
        } else {
            null
        }
    }
}
