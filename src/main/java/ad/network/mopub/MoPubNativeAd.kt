/*
 * Keeps a cache of loaded MoPub native ads for one placement and renders one per load call into an
 * AdContainer. preload asks MoPubNative for enough ads to fill maxCache, at most once every 5
 * seconds, and MoPubNativeListener appends the results to ads. load takes the oldest cached ad and
 * starts a refill when the cache empties. It then inflates the ad with a ViewBinder whose layout
 * follows the ad type. destroy frees the cached ads and the loader and clears the context.
 */
package ad.network.mopub

import android.content.Context
import android.view.View
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.SimpleAdSource
import ads.nativeview.AdContainer
import com.mopub.common.MoPub
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.ViewBinder
import java.util.LinkedList
import com.flowiemusic.tiles.mp3.player.magictiles.R

class MoPubNativeAd(context: Context, adID: AdRequest, bigMedia: Boolean) : SimpleAdSource() {

    val adId = adID
    var context: Context? = context.applicationContext
    val bigMedia = bigMedia
    /**
     * Ready ads, filled by MoPubNativeListener and taken first-in first-out by load.
     */
    val ads = LinkedList<NativeAd>()
    /**
     * Time of the last request batch, used to keep batches at least 5000 ms apart.
     */
    var lastLoadTime = 0L
    var nativeLoader: MoPubNative? = null
    /**
     * Set when preload runs before the SDK is initialized; stop uses it to retry once.
     */
    var loadPending: Boolean = false

    init {
        nativeLoader = MoPubNative(context, adId.placementId!!, MoPubNativeListener(this))
    }

    override fun load(container: Any, callback: AdCallback?, extraInfo: Map<String, Any>?) {
        if (container !is AdContainer) {
            throw IllegalArgumentException("Native ad requires a NativeAdDisplay container".toString())
        }
        if (context == null) {
            return
        }
        val ad: NativeAd?
        if (ads.size == 0) {
            ad = null
        } else {
            // poll takes the oldest ad; if that leaves the cache empty, a refill starts right
            // away.
            ad = ads.poll()
            if (ads.size == 0) {
                preload()
            }
        }
        // An empty cache or a destroyed ad hides the container, so no stale content is shown.
        if (ad == null || ad.isDestroyed) {
            container.setVisible(false)
            return
        }
        // Here the binder receives container.visible as its bigMedia flag.
        val adView = AdapterHelper(container.appContext, 0, 2).getAdView(null, null, ad, createViewBinder(container.visible))
        // The ad is added only if the inflated view is visible; otherwise the container is hidden
        // and its old children stay.
        if (adView.visibility == View.VISIBLE) {
            container.container.removeAllViews()
            container.container.addView(adView)
            container.setVisible(true)
        } else {
            container.setVisible(false)
        }
    }

    override val key: AdRequest get() {
        return adId
    }

    override fun isLoaded(): Boolean {
        return ads.size > 0
    }

    override fun stop() {
        if (loadPending) {
            loadPending = false
            preload()
        }
    }

    override fun preload() {
        if (context != null) {
            if (!MoPub.isSdkInitialized()) {
                loadPending = true
                return
            } else if (System.currentTimeMillis() - lastLoadTime < 5000) {
                return
            } else {
                var count = adId.maxCache
                val loadedCount = ads.size
                // Only the shortfall is requested: with maxCache 3 and 1 ad cached, two requests
                // go out, and a full cache sends none. A fresh renderer is registered before each
                // request.
                for (i in 0 until count - loadedCount) {
                    val renderer = MoPubStaticNativeAdRenderer(createViewBinder(bigMedia))
                    val adLoader = nativeLoader
                    if (adLoader != null) {
                        adLoader.registerAdRenderer(renderer)
                    }
                    val adLoader2 = nativeLoader
                    if (adLoader2 != null) {
                        adLoader2.makeRequest()
                    }
                }
                // The timestamp is set even when no requests were made, which restarts the
                // 5-second window.
                lastLoadTime = System.currentTimeMillis()
            }
        }
    }

    override fun destroy() {
        for (nativeAd in ads) {
            // An error while destroying one ad is ignored, so the remaining ads are still freed.
            try {
                nativeAd.destroy()
            } catch (e: Throwable) {
            }
        }
        ads.clear()
        loadPending = false
        val adLoader = nativeLoader
        if (adLoader != null) {
            adLoader.destroy()
        }
        // A null nativeLoader tells MoPubNativeListener to destroy any ad that arrives later.
        nativeLoader = null
        // With the context cleared, later load() and preload() calls do nothing.
        context = null
    }

    /**
     * Builds the binder that maps the layout's view ids to native ad fields; bigMedia matters only
     * for the banner layouts.
     */
    fun createViewBinder(bigMedia: Boolean): ViewBinder {
        // Ad type ordinals 2 and 4 use the full native layouts, all others a banner layout.
        val layoutId = when (adId.adType().ordinal) {
            2 -> R.layout.layout_default_native_ad_view
            4 -> R.layout.layout_default_native_ad_big_view
            else -> if (bigMedia) R.layout.layout_default_native_banner_big_media_ad_view else R.layout.layout_default_native_banner_ad_view
        }
        return ViewBinder.Builder(layoutId)
            .titleId(R.id.tvAdTitle)
            .textId(R.id.tvAdDescription)
            .mainImageId(R.id.ivMediaImage)
            .iconImageId(R.id.ivAdThumb)
            .callToActionId(R.id.btnCTA)
            .privacyInformationIconImageId(R.id.adChoiceImage)
            .sponsoredTextId(R.id.tvSocialContext)
            .build()
    }
}
