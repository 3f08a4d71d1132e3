/*
 * Caches Admob unified native ads in a queue and binds them into an AdContainer's views. preload
 * asks the loader built in init for enough ads to fill the queue to maxCache, with a throttle, and
 * the load and error listeners created there are handed this loader. load picks a layout by
 * placement type, reuses or inflates that layout's holder, takes the oldest queued ad, refills
 * when the queue empties, and fills the holder's views. Each container view keeps one bound ad,
 * which is destroyed when the next ad replaces it.
 */
package ads.admob

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.PlacementType
import app.ads.SimpleAdSource
import ads.nativeview.AdContainer
import ads.nativeview.NativeAdViewHolder
import com.google.android.gms.ads.formats.AdChoicesView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import java.util.LinkedList
import java.util.WeakHashMap
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

class NativeAdLoader(
    private val context: Context,
    internal val adID: AdRequest
) : SimpleAdSource() {

    /**
     * First-in, first-out queue of ready ads; load takes from the head with poll, which yields
     * null when the queue is empty.
     */
    internal val ads = LinkedList<UnifiedNativeAd>()
    /**
     * Only destroy sets this, and nothing here clears it.
     */
    internal var destroyed = false
    private var adLoader: com.google.android.gms.ads.AdLoader
    /**
     * Time in milliseconds of the last loadAds request, used for the 3 second throttle.
     */
    private var lastLoadTime = 0L
    /**
     * Container views are weak keys, and each maps to the ad bound there and its detach listener.
     */
    private val boundAds = WeakHashMap<View, Pair<UnifiedNativeAd, View.OnAttachStateChangeListener>>()

    init {
        val adUnit = adID.placementId
        val builder =
            com.google.android.gms.ads.AdLoader.Builder(
                context,
                adUnit
            )
        builder.forUnifiedNativeAd(NativeAdLoadListener(this))
        builder.withAdListener(NativeAdErrorListener(this))
        builder.withNativeAdOptions(NativeAdOptions.Builder().build())
        adLoader = builder.build()
    }

    /**
     * Only queued ads are destroyed here; ads already bound through boundAds are not touched.
     */
    override fun destroy() {
        destroyed = true
        ads.forEach { it.destroy() }
        ads.clear()
    }

    override val key get() = adID

    override fun isLoaded() = ads.size > 0

    // Fills the cache up to maxCache ads, at most once every 3 seconds.
    override fun preload() {
        if (adLoader.isLoading) return
        adLoader.let {
            // Example: maxCache 3 with 1 ad queued requests 2 ads; with 3 or more queued the call
            // returns without loading.
            val cacheRemaining = adID.maxCache - ads.size
            if (System.currentTimeMillis() - lastLoadTime < 3000 || cacheRemaining <= 0) {
                return
            }
            lastLoadTime = System.currentTimeMillis()
            it.loadAds(com.google.android.gms.ads.AdRequest.Builder().build(), cacheRemaining)
        }
    }

    override fun load(
        container: Any,
        callback: AdCallback?,
        extra: Map<String, Any>?
    ) {
        if (container !is AdContainer) {
            throw IllegalArgumentException(
                "Native ad requires a NativeAdDisplay container"
            )
        }

        val adID = this.adID
        val displayVisible = container.isVisible
        // Native and NativeExit use fixed layouts; any other type uses the big-media banner layout
        // when the container is visible, else the plain banner layout.
        val layoutId = when (adID.placementType) {
            PlacementType.Native -> R.layout.layout_admob_native_ad_view
            PlacementType.NativeExit -> R.layout.layout_admob_native_ad_big_view
            else -> {
                if (displayVisible) R.layout.layout_admob_native_banner_big_media_ad_view
                else R.layout.layout_admob_native_banner_ad_view
            }
        }
        // Views are swapped only when the layout differs from the last one used or its tagged view
        // is no longer inside the container.
        if (container.position != layoutId || container.container.findViewWithTag<View>(layoutId) == null) {
            try {
                // A failed removal is logged and skipped, so the new holder is still added.
                container.currentHolder?.adView?.let {
                    container.container.removeView(it)
                }
            } catch (t: Throwable) {
                Timber.error(t)
            }
            // Holders are cached per layout id in the container, so each layout is inflated at
            // most once per container.
            var holder = container.holders[layoutId]
            if (holder == null) {
                holder = container.inflater.inflate(layoutId, container.container, false).run {
                    // The tag lets the findViewWithTag check above see that this layout is
                    // attached.
                    tag = layoutId
                    NativeAdViewHolder(this, container.ctaButton)
                }
                container.holders.put(layoutId, holder)
            }
            container.container.addView(holder.adView)
            container.currentHolder = holder
            container.position = layoutId
        }

        val ad = ads.poll()
        // NativeExit is never refilled from here; other types call preload as soon as the queue is
        // empty, still subject to its throttle.
        if (ads.size == 0 && adID.placementType != PlacementType.NativeExit) {
            preload()
        }
        // With no ad, the container is hidden but keeps the layout just attached.
        if (ad == null) {
            container.setVisible(false)
            return
        }
        // The holder's ad layout must be a UnifiedNativeAdView, or this cast throws.
        val adLayout = container.currentHolder?.nativeAdLayout as UnifiedNativeAdView
        container.currentHolder?.mediaView?.let {
            adLayout.mediaView = it as MediaView
        }
        container.currentHolder?.titleView?.let {
            it.text = ad.headline
            adLayout.headlineView = it
        }
        container.currentHolder?.descriptionView?.let {
            it.text = ad.body
            adLayout.bodyView = it
        }
        container.currentHolder?.iconView?.let { iconEvent ->
            if (ad.icon != null) {
                iconEvent.visibility = View.VISIBLE
                ad.icon.drawable.let { icon ->
                    (container.currentHolder?.iconView as? ImageView?)?.setImageDrawable(icon)
                }
                adLayout.iconView = iconEvent
            } else {
                iconEvent.visibility = View.GONE
            }
        }
        container.currentHolder?.ctaButton?.let {
            it.text = ad.callToAction
            adLayout.callToActionView = it
        }
        container.currentHolder?.adChoiceContainer?.let {
            adLayout.adChoicesView = it as AdChoicesView
        }
        container.currentHolder?.socialContextView?.let {
            // Example: price and rating both present use the combined label, one alone shows just
            // that value, and neither falls back to the store name.
            val rating = if (ad.price != null && ad.starRating != null) {
                context.getString(
                    R.string.price_and_rating_label,
                    ad.price,
                    ad.starRating
                )
            } else if (ad.price != null) {
                ad.price
            } else if (ad.starRating != null) {
                context.getString(R.string.rating_label, ad.starRating)
            } else null ?: ad.store
            it.text = rating
            adLayout.starRatingView = it
        }
        // Views must be assigned to the layout before the ad is set on it.
        adLayout.setNativeAd(ad as UnifiedNativeAd)

        // The listener and ad from the previous call on this container are released, then a
        // listener is added with the ad just bound.
        boundAds.remove(container.container)?.let { (oldAd, oldListener) ->
            container.container.removeOnAttachStateChangeListener(oldListener)
            oldAd.destroy()
        }
        // The pair is stored so that the next load on this container can remove this listener and
        // destroy this ad.
        val detachListener = NativeViewDetachListener(
            ad
        )
        container.container.addOnAttachStateChangeListener(detachListener)
        boundAds[container.container] = ad to detachListener
        // The container becomes visible only after an ad has been bound.
        container.setVisible(true)
    }
}
