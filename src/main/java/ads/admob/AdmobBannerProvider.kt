/*
 * Loads a banner into a view container. load picks a size from args or from the container's width,
 * then builds a new AdView. The AdView gets a BannerAdListener, which hands the result back to the
 * container and callback, and a ViewDetachListener, which tears the view down when it leaves the
 * window. isLoaded always reports true, and preload and destroy do nothing, so each load call
 * creates and requests a fresh AdView.
 */
package ads.admob

import android.content.Context
import android.view.View
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.AdSource
import app.ads.AdVisibility
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

internal class AdmobBannerProvider(context: Context, private val adId: AdRequest) : AdSource() {

    override val key: AdRequest
        get() = adId
    override fun isLoaded(): Boolean
        = true

    private var context: Context = context.applicationContext

    override fun load(container: Any, callback: AdCallback?, args: Map<String, Any>?) {
        // The container must be an AdVisibility and, for the cast below, also a View.
        if (container !is AdVisibility) throw IllegalArgumentException("Native ad requires a BannerAdDisplay container")

        val adWidthPixels = container as View
        val adView = AdView(context)

        val mrec = args?.get("use_mrec") == true
        val autoSize = args?.get("auto_size") == true

        // use_mrec takes priority over auto_size, and only a Boolean true value selects either
        // one; a missing entry, or a value such as the string "true", falls through to the
        // adaptive size.
        val bannerSize = if (mrec || autoSize) {
            if (mrec) AdSize.MEDIUM_RECTANGLE else AdSize(-1, -2)
        } else {
            val displayMetrics = context.resources.displayMetrics
            val density = displayMetrics.density
            var viewWidth = adWidthPixels.width.toFloat()
            // A container that has not been laid out yet has width 0, so the screen width is used
            // instead.
            if (viewWidth == 0f) {
                viewWidth = displayMetrics.widthPixels.toFloat()
            }
            // Converts pixels to dp: 1080 px at density 2.625 gives 411 dp.
            val adWidth = (viewWidth / density).toInt()
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        }

        adView.setAdSize(bannerSize)
        adView.setAdUnitId(adId.placementId)
        adView.setAdListener(BannerAdListener(container, callback, adView))
        adView.addOnAttachStateChangeListener(ViewDetachListener())

        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    override fun preload() {
    }

    override fun destroy() {
    }
}
