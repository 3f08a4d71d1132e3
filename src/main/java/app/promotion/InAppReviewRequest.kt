package app.promotion

import android.content.Context
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import e3.v.b.f.a.e.a
import e3.v.b.f.a.e.c
import e3.v.b.f.a.e.f
import e3.v.b.f.a.g.e
import e3.v.b.f.a.g.g
import e3.v.b.f.a.g.n

internal fun requestInAppReview(context: Context) {
    PlayCoreDialogWrapperActivity.a(context)
    // The application context is preferred; the passed context is used only when
    // applicationContext is null.
    AppRater.reviewInfo = a(
        f(context.applicationContext ?: context)
    )
    // Nothing is requested when reviewInfo ends up null.
    AppRater.reviewInfo?.let {
        val service = it.a
        f.c.b(4, "requestInAppReview (%s)", arrayOf<Any?>(service.b))
        val source = n<ReviewInfo>()
        service.a.a(c(service, source, source))
        // Deliver the review flow result on the task executor
        source.a?.let { task ->
            task.b.a(g(e.a, ReviewResultListener))
            task.c()
        }
    }
}
