package app.ads

import ad.display.control.AdQueueHolder
import ad.display.control.AdQueueRunner
import ad.display.control.AdShowHandler
import ad.display.control.AdShowThrottle

/**
 * Each provider is read via get() when AdProvider loads or stops sources; adSettings must be a
 * RemoveAdsEntitlement, since loadAds casts it.
 */
abstract class AdManager {
    @i3.a.a
    lateinit var interstitial: f3.a<AdShowThrottle>
    @i3.a.a
    lateinit var rewarded: f3.a<AdQueueRunner>
    @i3.a.a
    lateinit var banner: f3.a<AdQueueHolder>
    @i3.a.a
    lateinit var nativeAd: f3.a<AdShowHandler>
    @i3.a.a
    lateinit var nativeAdExit: f3.a<AdShowHandler>
    @i3.a.a
    lateinit var nativeAdBanner: f3.a<AdShowHandler>
    @i3.a.a
    lateinit var adSettings: f3.a<AdSourceState>
}
