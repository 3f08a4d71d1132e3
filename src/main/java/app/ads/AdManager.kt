package app.ads

import ad.display.control.AdQueueHolder
import ad.display.control.AdQueueRunner
import ad.display.control.AdShowHandler
import ad.display.control.AdShowThrottle
import javax.inject.Inject
import dagger.Lazy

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
}
