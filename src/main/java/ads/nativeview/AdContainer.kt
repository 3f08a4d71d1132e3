/*
 * Wraps the view group that hosts one native ad, along with an optional external call-to-action
 * button that is shown and hidden together with it. At construction it registers a detach listener
 * that empties the container when it leaves the window. It also keeps an inflater and a sparse
 * array of view holders for the ad sources.
 */
package ads.nativeview

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

class AdContainer(
    val containerView: ViewGroup,
    val ctaButton: Button? = null
) {
    val context: Context = containerView.context.applicationContext

    val inflater: LayoutInflater = LayoutInflater.from(context)

    val holders = SparseArray<NativeAdViewHolder>()

    var position = 0

    var currentHolder: NativeAdViewHolder? = null

    var trackingEnabled = false

    // Names the ad sources use: the container view, its application context, and whether the big
    // media layout is wanted.
    val container: ViewGroup
        get() = containerView
    val appContext: Context
        get() = context
    val isVisible: Boolean
        get() = trackingEnabled
    val visible: Boolean
        get() = trackingEnabled

    init {
        containerView.addOnAttachStateChangeListener(ContainerDetachListener(this))
    }

    fun setVisible(visible: Boolean) {
        // Hiding uses GONE rather than INVISIBLE, so the container takes no space, and each
        // visibility is written only when it differs.
        val vis = if (visible) View.VISIBLE else View.GONE
        if (vis != containerView.visibility)
            containerView.visibility = vis

        if (ctaButton != null && ctaButton.visibility != vis)
            ctaButton.visibility = vis
    }
}
