/*
 * Base for one ad network. start proceeds only when the shared AdSourceState is available and the
 * network's name is in enabledAdSources. It then runs initialize, skipped once initialized unless
 * forced, followed by loadAds, either inline or posted to the main looper. loadAds builds an
 * AdRequest per placement, asks the subclass for an AdSource, adds it to the matching queue on
 * AdManager, and hands that queue the config list. onReady marks the network initialized, and
 * start calls it itself only on the inline path.
 */
package app.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ui.ads.RemoveAdsEntitlement
import app.logging.Timber

abstract class AdProvider {

    /**
     * Matched against every AdSourceConfig list and passed to findSource; it also prefixes the
     * asset keys AdRequest reads.
     */
    abstract val sourceName: String

    /**
     * When true, createBanner also gets an MRec request; otherwise its second request is null.
     */
    open fun isMRecSupported(): Boolean {
        return false
    }

    /**
     * Decides whether start posts its work to the main looper and whether onReady stops this
     * network's sources.
     */
    open fun requiresMainThread(): Boolean {
        return false
    }

    var adManager: AdManager? = null
    /**
     * Set by onReady or isActive; start skips initialize while it is true unless force is passed.
     */
    var initialized = false
    abstract fun initialize(
        context: Context,
        adAssets: HashMap<String, String>
    )

    abstract fun createRewarded(
        context: Context,
        request: AdRequest
    ): AdSource

    abstract fun createNativeDetails(
        context: Context,
        request: AdRequest
    ): AdSource
    abstract fun createNativeBanner(
        context: Context,
        request: AdRequest
    ): AdSource
    abstract fun createInterstitial(
        context: Context,
        request: AdRequest
    ): AdSource

    abstract fun createBanner(
        context: Context,
        request: AdRequest,
        miRequest: AdRequest?
    ): AdSource

    /**
     * For main-thread networks it also stops this network's source in each of the six placement
     * queues; a queue holding no source by this name is skipped through the null-safe call.
     */
    open fun onReady() {
        initialized = true
        if(requiresMainThread()) {
            adManager?.let { manager ->
                sourceName.let {
                    manager.interstitial.get().adQueue.findSource(it)?.stop()
                    manager.rewarded.get().adQueue.findSource(it)?.stop()
                    manager.banner.get().adQueue.findSource(it)?.stop()
                    manager.nativeAd.get().adQueue.findSource(it)?.stop()
                    manager.nativeAdBanner.get().adQueue.findSource(it)?.stop()
                    manager.nativeAdExit.get().adQueue.findSource(it)?.stop()
                }
            }

        }
    }

    /**
     * Every failure is passed to Timber.error and not rethrown, so a broken provider never stops its
     * caller.
     */
    fun start(
        context: Context,
        adSettings: AdSourceState,
        adAssets: HashMap<String, String>,
        allowAdSources: AdSourceConfig,
        adManager: AdManager,
        force: Boolean = false
    ) {
        this.adManager = adManager
        try {
            if(adSettings.isAvailable()) {

                if (allowAdSources.enabledAdSources.contains(sourceName)) {
                    // Kept as one closure so both paths run initialize before loadAds; its own
                    // catch matters on the posted path, where the outer try has already returned.
                    val r = {
                        try {
                            if(!initialized || force) {
                                initialize(context, adAssets)
                            }
                            loadAds(context, allowAdSources, adAssets, adManager)
                        } catch (ex: Throwable) {
                            Timber.error(ex)
                        }
                    }
                    if (requiresMainThread()) {
                        Handler(Looper.getMainLooper()).post(r)
                    } else {
                        // onReady follows only here; on the posted path start does not call it.
                        r.invoke()
                        onReady()
                    }
                }
            }
        } catch (ex: Throwable) {
            Timber.error(ex)
        }
    }

    /**
     * The start as AdFeedConfigAction calls it, with the ad assets as read from the asset store.
     */
    fun initialize(
        context: Context,
        adSettings: AdSourceState,
        adAssets: HashMap<String, Any>,
        allowAdSources: AdSourceConfig,
        adManager: AdManager
    ) {
        // registerAppOpenAd returns early once a host exists, so repeated starts share one
        // app-open host.
        adManager.registerAppOpenAd(context)
        val assets = HashMap<String, String>()
        adAssets.forEach { (key, value) -> assets[key] = value.toString() }
        start(context, adSettings, assets, allowAdSources, adManager)
    }

    /**
     * False once the network is released (MainActivity.onDestroy), so the next start initializes
     * it again.
     */
    var isActive: Boolean
        get() = initialized
        set(value) {
            // Setting it to false makes the next start run initialize again without force.
            initialized = value
        }

    fun loadAds(
        context: Context,
        allowAdSources: AdSourceConfig,
        adAssets: HashMap<String, String>,
        adManager: AdManager
    ) {
        // The shared state must be a RemoveAdsEntitlement; the cast throws otherwise, and only the
        // catch in start's closure logs it.
        val ts = (adManager.adSettings.get() as RemoveAdsEntitlement).rewardAdManagerProvider.get().getReward()
        // b is true while the redeemed window lasts: redeemedTime 1,000,000 plus bonus 600,000
        // keeps it true up to a current time of 1,600,000, that bound included.
        val b = ts.redeemedTime+ts.redeemedBonusTime >= System.currentTimeMillis()
        // Rewarded ignores b, so rewarded sources are still added during that window while every
        // placement below is skipped.
        if(allowAdSources.rewardedAdSources.contains(sourceName)) {
            try {
                adManager.rewarded.get().adQueue.addSource(
                    createRewarded(
                        context,
                        AdRequest(context, adAssets, sourceName, PlacementType.Rewarded)
                    )
                )
                // The whole config list goes to updateOrder after each add, so the queue gets the
                // configured network order each time a network joins.
                adManager.rewarded.get().adQueue.updateOrder(allowAdSources.rewardedAdSources)
            } catch (ex: Throwable) {
                Timber.error(ex)
            }
        }
        if(!b && allowAdSources.interstitialAdSources.contains(sourceName)) {
            try {
                adManager.interstitial.get().adQueue.addSource(
                    createInterstitial(
                        context,
                        AdRequest(context, adAssets, sourceName, PlacementType.Fullscreen)
                    )
                )
                adManager.interstitial.get().adQueue.updateOrder(
                    allowAdSources.interstitialAdSources
                )
            } catch (ex: Throwable) {
                Timber.error(ex)
            }
        }

        if(!b && allowAdSources.bannerAdSources.contains(sourceName)) {
            try {
                adManager.banner.get().adQueue.addSource(
                    createBanner(
                        context,
                        AdRequest(context, adAssets, sourceName, PlacementType.Banner),
                        if (isMRecSupported())
                            AdRequest(context, adAssets, sourceName, PlacementType.MRec)
                        else
                            null
                    )
                )
                adManager.banner.get().adQueue.updateOrder(
                    allowAdSources.bannerAdSources
                )
            } catch (ex: Throwable) {
                Timber.error(ex)
            }
        }

        // The native list feeds two queues, detail and exit, both built by createNativeDetails
        // with different placement types; each has its own try so one can fail alone.
        if(!b && allowAdSources.nativeAdSources.contains(sourceName)) {
            try {
                adManager.nativeAd.get().adQueue.addSource(
                    createNativeDetails(
                        context,
                        AdRequest(context, adAssets, sourceName, PlacementType.NativeDetails)
                    )
                )
                adManager.nativeAd.get().adQueue.updateOrder(
                    allowAdSources.nativeAdSources
                )
            } catch (ex: Throwable) {
                Timber.error(ex)
            }
            try {
                adManager.nativeAdExit.get().adQueue.addSource(
                    createNativeDetails(
                        context,
                        AdRequest(context, adAssets, sourceName, PlacementType.NativeExit)
                    )
                )
                adManager.nativeAdExit.get().adQueue.updateOrder(
                    allowAdSources.nativeAdSources
                )
            } catch (ex: Throwable) {
                Timber.error(ex)
            }
        }

        // Native banner placements follow their own list, separate from nativeAdSources.
        if(!b && allowAdSources.nativeAdBannerSources.contains(sourceName)) {
            try {
                adManager.nativeAdBanner.get().adQueue.addSource(
                    createNativeBanner(
                        context,
                        AdRequest(context, adAssets, sourceName, PlacementType.NativeBanner)
                    )
                )
                adManager.nativeAdBanner.get().adQueue.updateOrder(
                    allowAdSources.nativeAdBannerSources
                )
            } catch (ex: Throwable) {
                Timber.error(ex)
            }
        }
    }
}
