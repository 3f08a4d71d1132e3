package app.ads

import android.view.View
import android.view.ViewGroup
import app.ads.core.Destroyable

/**
 * Callers only push changes; there is no way to read the current state.
 */
interface AdVisibility {
    /**
     * Tell whether there is an ad visible on screen.
     */
    fun setAdVisible(visible: Boolean)

    /**
     * Puts the network's ad view into the host; null layout params let the host choose.
     */
    fun setAdView(adView: View, adLayoutParams: ViewGroup.LayoutParams?)

    fun addBannerView(adView: View, layoutParams: ViewGroup.LayoutParams) = setAdView(adView, layoutParams)

    fun setOnDestroyListener(listener: Destroyable)

    fun getAdContainer(): ViewGroup
}
