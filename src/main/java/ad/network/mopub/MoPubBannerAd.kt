/*
 * Loads a MoPub banner into an AdVisibility container. load builds a MoPubView, picks the MREC or
 * standard unit and size, and attaches MoPubBannerListener for results and BannerDetachListener
 * for teardown. It shows the container before the load starts. destroy only clears the context,
 * which makes later loads fail and keeps the listener from reporting.
 */
package ad.network.mopub

import android.content.Context
import android.view.ViewGroup
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.AdSource
import app.ads.AdVisibility
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubView

class MoPubBannerAd(context: Context, adID: AdRequest, mrecAdUnit: AdRequest?) : AdSource() {

    val adId = adID
    val mrecAdUnit = mrecAdUnit
    var appContext: Context? = context.applicationContext

    override fun load(container: Any, callback: AdCallback?, extraInfo: Map<String, Any>?) {
        if (container !is AdVisibility) {
            throw IllegalArgumentException("Banner ad requires a BannerAdDisplay container".toString())
        }
        // Only a Boolean true under use_mrec selects the MREC path; any other value, or a null
        // map, keeps the 50-high banner.
        val useMrec = extraInfo?.get("use_mrec") == true
        val adView = if (appContext != null && MoPub.isSdkInitialized()) {
            MoPubView(appContext!!)
        } else {
            null
        }
        if (adView != null) {
            adView.layoutParams = ViewGroup.LayoutParams(-1, -2)
            // With use_mrec set but no MREC request, the normal placement id is used while the
            // size still becomes HEIGHT_250.
            val adUnitId = if (useMrec && mrecAdUnit != null) {
                mrecAdUnit.placementId!!
            } else {
                adId.placementId!!
            }
            adView.setAdUnitId(adUnitId)
            adView.setBannerAdListener(MoPubBannerListener(this, container, callback))
            adView.addOnAttachStateChangeListener(BannerDetachListener())
            val size = if (useMrec) MoPubView.MoPubAdSize.HEIGHT_250 else MoPubView.MoPubAdSize.HEIGHT_50
            // The container is made visible before the load result is known; MoPubBannerListener
            // hides it again on failure.
            container.setAdView(adView, null)
            container.setAdVisible(true)
            adView.setAdSize(size)
            adView.loadAd()
            return
        }
        // Without a context or an initialized SDK, -1 is reported to the callback.
        if (callback != null) {
            callback.onAdEvent(-1, 0)
        }
    }

    override val key: AdRequest get() {
        return adId
    }

    /**
     * Always reports loaded, since each load call fetches its own banner.
     */
    override fun isLoaded(): Boolean {
        return true
    }

    override fun destroy() {
        appContext = null
    }

    override fun preload() {
    }
}
