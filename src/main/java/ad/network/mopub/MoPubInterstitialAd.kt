/*
 * Holds one MoPubInterstitial for a placement, built with an Activity and wired to
 * MoPubInterstitialListener, which reloads it after a dismissal. preload loads it, or sets
 * loadPending while the SDK is not ready yet, and stop retries that deferred load. isLoaded
 * follows isReady. destroy detaches the listener and nulls the interstitial, so later calls do
 * nothing.
 */
package ad.network.mopub

import android.app.Activity
import android.content.Context
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.SimpleAdSource
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubInterstitial
import app.logging.Timber

class MoPubInterstitialAd(context: Context, adID: AdRequest) : SimpleAdSource() {

    var loadPending: Boolean = false
    val adId = adID
    var interstitial: MoPubInterstitial? = null

    init {
        context.applicationContext
        // The context must be an Activity, or this throws ClassCastException; a null placementId
        // throws through !!.
        interstitial = MoPubInterstitial(context as Activity, adId.placementId!!)
        interstitial?.let { ad ->
            ad.setInterstitialAdListener(MoPubInterstitialListener(this))
        }
    }

    /**
     * Shows the ad when it is ready. Otherwise preload() starts a load, so a later call can display
     * it.
     */
    override fun load(container: Any, callback: AdCallback?, extraInfo: Map<String, Any>?) {
        val adLoader = interstitial
        if (adLoader != null) {
            // A call made before the ad is ready only starts a load, so nothing is shown by that
            // call.
            if (adLoader.isReady) {
                val adLoader2 = interstitial
                if (adLoader2 != null) {
                    adLoader2.show()
                }
            } else {
                preload()
            }
        }
    }

    override val key: AdRequest get() {
        return adId
    }

    override fun isLoaded(): Boolean {
        val adLoader = interstitial
        if (adLoader == null || !adLoader.isReady) {
            return false
        }
        return true
    }

    /**
     * Retries a load that preload deferred before the SDK was initialized, and does nothing
     * otherwise.
     */
    override fun stop() {
        if (loadPending) {
            loadPending = false
            preload()
        }
    }

    override fun preload() {
        if (interstitial == null) {
            return
        }
        // Loading is skipped until the SDK is initialized, and the flag lets stop try again later.
        if (!MoPub.isSdkInitialized()) {
            loadPending = true
            return
        }
        val adLoader = interstitial
        if (adLoader != null) {
            adLoader.load()
        }
    }

    override fun destroy() {
        loadPending = false
        val adLoader = interstitial
        if (adLoader != null) {
            // The listener is removed first, so a later dismissal cannot trigger a reload through
            // this object.
            adLoader.setInterstitialAdListener(null)
        }
        val adLoader2 = interstitial
        if (adLoader2 != null) {
            adLoader2.destroy()
        }
        interstitial = null
        Timber.debug("MoPub Inter Ad destroyed")
    }
}
