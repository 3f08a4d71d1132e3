/*
 * Handles interstitial events for its owner: after a dismissal it loads the next ad, and all other
 * events are only logged.
 */
package ad.network.mopub

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import app.logging.Timber

class MoPubInterstitialListener(val owner: MoPubInterstitialAd) : MoPubInterstitial.InterstitialAdListener {

    override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
        Timber.debug("MoPub Inter Ad clicked")
    }

    override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
        // owner.interstitial is read on each event, so once destroy has nulled it no reload
        // happens.
        val adLoader = owner.interstitial
        if (adLoader != null) {
            adLoader.load()
        }
    }

    override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
        Timber.error("MoPub Inter fail $errorCode")
    }

    override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
        Timber.debug("MoPub Inter Ad loaded")
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
        Timber.debug("MoPub Inter Ad displayed")
    }
}
