package app.ads.chartboost

import android.view.View
import android.view.ViewGroup

class BannerDetachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View?) {
        // Removes itself first, so this teardown runs once per registration.
        v?.removeOnAttachStateChangeListener(this)

        // Only the SDK banner view gets a presenter teardown; other views only lose their parent's
        // children.
        if (v is e3.l.a.e) {
            v.setListener(null)

            // Stop the presenter's refresh and timeout and release its references
            val presenter = v.b_3
            val refreshTimer = presenter.m
            if (refreshTimer != null) {
                e3.l.a.i.b.c("BannerPresenter", "Unregister refresh and timeout for location: " + presenter.b_3)
                refreshTimer.h()
                refreshTimer.g()
                val presenterRef = refreshTimer.c
                if (presenterRef != null) {
                    presenterRef.clear()
                    refreshTimer.c = null
                }
                val viewRef = refreshTimer.d
                if (viewRef != null) {
                    viewRef.clear()
                    refreshTimer.d = null
                }
                presenter.m = null
            }
            presenter.f = null
            presenter.b_3 = null
            presenter.e = null
            presenter.g = null
            presenter.k = null
        }

        val parent = v?.parent
        if (parent is ViewGroup) {
            // Clears every child of the parent, not just this view, so sibling views go too.
            parent.removeAllViews()
        }
    }
}
