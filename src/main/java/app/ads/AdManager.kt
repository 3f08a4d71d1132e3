package app.ads

import ad.display.control.AdQueueHolder
import ad.display.control.AdQueueRunner
import ad.display.control.AdShowHandler
import ad.display.control.AdShowThrottle
import javax.inject.Inject
import dagger.Lazy
import ads.admob.AdmobProvider
import app.ads.chartboost.ChartboostAdFactory
import ad.network.mopub.MoPubAdNetwork
import ads.AppOpenAdHost
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Each provider is read via get() when AdProvider loads or stops sources; adSettings must be a
 * RemoveAdsEntitlement, since loadAds casts it.
 */
abstract class AdManager {
    @Inject
    lateinit var interstitial: Lazy<AdShowThrottle>
    @Inject
    lateinit var rewarded: Lazy<AdQueueRunner>
    @Inject
    lateinit var banner: Lazy<AdQueueHolder>
    @Inject
    lateinit var nativeAd: Lazy<AdShowHandler>
    @Inject
    lateinit var nativeAdExit: Lazy<AdShowHandler>
    @Inject
    lateinit var nativeAdBanner: Lazy<AdShowHandler>
    @Inject
    lateinit var adSettings: Lazy<AdSourceState>

    /**
     * Source lists of the current config; AdFeedConfigAction sets them before the networks start.
     */
    abstract var adSettings2: AdSourceConfig
    var allowAdSources: AdSourceConfig
        get() = adSettings2
        set(value) {
            adSettings2 = value
        }

    abstract var admobProvider: AdmobProvider?
    abstract var chartboostProvider: ChartboostAdFactory?
    abstract var mopubProvider: MoPubAdNetwork?

    // The placements by the names their callers use.
    fun interstitialAd(): Lazy<AdShowThrottle> = interstitial
    // The app-open ad is a fullscreen ad shown when the app comes to the foreground.
    fun appOpenAd(): Lazy<AdShowThrottle> = interstitial
    fun bannerAd(): Lazy<AdQueueHolder> = banner
    fun nativeAd(): Lazy<AdShowHandler> = nativeAd
    fun exitNativeAd(): Lazy<AdShowHandler> = nativeAdExit
    fun secondaryNativeAd(): Lazy<AdShowHandler> = nativeAdBanner
    fun rewardedAdQueue(): Lazy<AdQueueRunner> = rewarded
    fun adQueueRunner(): Lazy<AdQueueRunner> = rewarded
    fun adSourceState(): Lazy<AdSourceState> = adSettings
    private var appOpenAdHost: AppOpenAdHost? = null

    /**
     * Starts the app-open ad (once): from now on a fullscreen ad is offered whenever the app comes
     * back to the foreground.
     */
    @Synchronized
    fun registerAppOpenAd(context: Context) {
        if (appOpenAdHost != null) return
        val application = context.applicationContext as? Application ?: return
        appOpenAdHost = AppOpenAdHost(application, appOpenAd()).also {
            Handler(Looper.getMainLooper()).post { it.initialize() }
        }
    }

    val showHandler: Lazy<AdShowHandler>
        get() = nativeAd
    val sourceState: Lazy<AdSourceState>
        get() = adSettings
}
