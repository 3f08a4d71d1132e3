/*
 * Cleans up a banner when its view leaves the window: it unregisters itself, destroys the view if
 * it is an AdView, and empties the parent ViewGroup.
 */
package ads.admob

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView

class ViewDetachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
        view?.apply {
            removeOnAttachStateChangeListener(this@ViewDetachListener)
            if (view is AdView) view.destroy()
            val parent = view.parent
            // removeAllViews clears every child of the parent, not just this view.
            if (parent is ViewGroup) parent.removeAllViews()
        }
    }
}
