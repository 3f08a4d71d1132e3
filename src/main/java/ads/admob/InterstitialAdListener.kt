/*
 * Logs interstitial load results and, when an ad is closed, requests the next one through the
 * provider's shared interstitialAd.
 */
package ads.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import app.logging.Timber

internal class InterstitialAdListener(private val provider: AdmobInterstitialProvider) : AdListener() {
    override fun onAdLoaded() {
        Timber.debug("Admob Inter loaded")
    }

    override fun onAdLeftApplication() {
    }

    override fun onAdFailedToLoad(i: Int) {
        Timber.error("Admob Inter error %s", i)
    }

    /**
     * Each close issues a new request on the same interstitial.
     */
    override fun onAdClosed() {
        // Once the provider has been destroyed, interstitialAd is null and no request is made.
        provider.interstitialAd?.loadAd(AdRequest.Builder().build())
    }

    override fun onAdOpened() {
    }
}
