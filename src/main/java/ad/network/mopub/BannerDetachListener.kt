/*
 * Tears down a banner when its view leaves the window: it unregisters itself, clears a MoPubView's
 * listener, destroys the view and empties the parent.
 */
package ad.network.mopub

import android.view.View
import android.view.ViewGroup
import com.mopub.mobileads.MoPubView

class BannerDetachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
        if (view != null) {
            view.removeOnAttachStateChangeListener(this)
            if (view is MoPubView) {
                view.setBannerAdListener(null)
                view.destroy()
            }
            val parent = view.parent
            if (parent is ViewGroup) {
                // Every child of the parent is removed, not only this banner.
                parent.removeAllViews()
            }
        }
    }

}
