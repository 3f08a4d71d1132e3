/*
 * Hosts one banner ad view at a time; the container stays hidden until shown and is forced hidden
 * whenever disabled is set. Ad code places the ad with setAdView, toggles it with setAdVisible and
 * registers a Destroyable that runs when the view leaves the window.
 */
package com.code.app.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ads.AdVisibility
import app.ads.core.Destroyable
import ad.display.control.AdQueueHolder
import dagger.Lazy

class BannerAdContainerView : RelativeLayout, AdVisibility {
    var useMRec: Boolean = false
    var disabled: Boolean = false
    private var onDestroyListener: Destroyable? = null

    private val bannerController: Lazy<AdQueueHolder> by lazy { context.lookup() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setAdView(adView: View, adLayoutParams: ViewGroup.LayoutParams?) {
        // Any earlier ad is removed first. Without given params, the ad fills the width and wraps
        // its height.
        removeAllViews()
        addView(adView, adLayoutParams ?: LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onDetachedFromWindow() {
        try {
            removeAllViews()
        } catch (error: Throwable) {
            //Failures while removing child views are ignored
        }

        // Called at most once per registration, because the listener is cleared right after.
        onDestroyListener?.onDestroy()
        onDestroyListener = null

        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Outside the layout editor the container starts hidden, so nothing shows until
        // setAdVisible(true).
        if (!isInEditMode)
            visibility = View.GONE
    }

    override fun setAdVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setOnDestroyListener(listener: Destroyable) {
        onDestroyListener = listener
    }

    override fun getAdContainer(): ViewGroup = this

    /**
     * Every visibility change passes through here, including setAdVisible: with disabled true,
     * setAdVisible(true) still yields GONE. Setting disabled does not hide an already visible view
     * until the next call.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(if (disabled) View.GONE else visibility)
    }
}
