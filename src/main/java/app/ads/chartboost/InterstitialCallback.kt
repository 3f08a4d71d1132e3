package app.ads.chartboost

import app.logging.Timber
import com.chartboost.sdk.Chartboost

class InterstitialCallback(val interstitialAd: InterstitialAd) : ChartboostCallback {

    override fun onStatusChanged(status: Int) {

    }

    override fun onShown() {
        // Once shown, the location is cached again, as init and preload do.
        Chartboost.cacheInterstitial(interstitialAd.location)
    }

    override fun onLoaded() {
        Timber.debug("Chartboost interstitial loaded")
    }

    override fun onFailed(message: String?) {
        Timber.error("Chartboost interstitial failed $message")
    }
}
