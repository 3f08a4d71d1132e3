package app.ads.chartboost

import android.content.Context
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.AdSource
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Libraries.CBLogging

class InterstitialAd(context: Context, delegateController: DelegateController, adID: AdRequest) : AdSource() {
    private val adId: AdRequest = adID

    private val delegate : DelegateController = delegateController
    /**
     * Fixed location used by init, preload, isLoaded and load; every instance shares it.
     */
    val location: String = "Default"

    private val ownCallback = InterstitialCallback(this)

    init {
        Chartboost.cacheInterstitial(location)
        val logLevel = CBLogging.Level.NONE
        logLevel.toString()
        Chartboost.setLoggingLevel(logLevel)

        // Overwrites the callback of any earlier interstitial on the shared delegate.
        delegate.interstitialCallback = ownCallback
    }

    override val key: AdRequest get() {
        return adId
    }

    override fun isLoaded(): Boolean {
        return Chartboost.hasInterstitial(location)
    }

    override fun preload() {
        Chartboost.cacheInterstitial(location)
    }

    override fun load(container: Any, callback: AdCallback?, extras: Map<String, Any>?) {
        // With an ad ready, load shows it instead of fetching; otherwise it makes the same call
        // as preload.
        if (Chartboost.hasInterstitial(location)) {
            Chartboost.showInterstitial(location)
        } else {
            Chartboost.cacheInterstitial(location)
        }
    }

    override fun destroy() {
        if (delegate.interstitialCallback === ownCallback) {
            delegate.interstitialCallback = null
        }
    }
}
