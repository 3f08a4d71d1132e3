package app.ads.chartboost

import android.view.View
import android.view.ViewGroup
import com.chartboost.sdk.ChartboostBanner

class BannerDetachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View) {
        // Removes itself first, so this teardown runs once per registration.
        v?.removeOnAttachStateChangeListener(this)

        // Only the SDK banner view is detached; other views only lose their parent's children.
        if (v is ChartboostBanner) {
            v.setListener(null)

            // Stops the banner's refresh and releases it
            v.detachBanner()
        }

        val parent = v?.parent
        if (parent is ViewGroup) {
            // Clears every child of the parent, not just this view, so sibling views go too.
            parent.removeAllViews()
        }
    }
}
