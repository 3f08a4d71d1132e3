/*
 * Builds a Chartboost banner view inside an AdVisibility container and wires two listeners to it.
 * BannerLoadListener reports the cache result to the AdCallback and shows the banner.
 * BannerDetachListener releases the banner when the view leaves the window. The view is added to
 * the container right after cache is requested, so it is already in place when the result arrives.
 */
package app.ads.chartboost

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.AdSource
import app.ads.AdVisibility
import com.chartboost.sdk.Banner.BannerSize
import com.chartboost.sdk.ChartboostBanner

class BannerAdProvider(context: Context, adID: AdRequest) : AdSource() {

    private val adId: AdRequest = adID
    /**
     * Holds the application context rather than the one passed in; once destroy sets it to null,
     * load builds no banner.
     */
    private var appContext: Context? = context

    init {
        appContext = context.applicationContext
    }

    override val key: AdRequest get() {
        return adId
    }

    override fun load(container: Any, callback: AdCallback?, extras: Map<String, Any>?) {
        // A container that is not an AdVisibility makes load throw before any banner is built.
        val bannerDisplay = container as? AdVisibility
            ?: throw IllegalArgumentException("Native ad requires a BannerAdDisplay container")

        val bannerView = appContext?.let {
            ChartboostBanner(it, "Home Screen", BannerSize.STANDARD, null)
        }

        bannerView?.apply {
            addOnAttachStateChangeListener(BannerDetachListener())
            setListener(BannerLoadListener(this, bannerDisplay, callback))
            setAutomaticallyRefreshesContent(true)
            cache()

            bannerDisplay.addBannerView(this, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
    }

    override fun preload() {

    }

    override fun isLoaded(): Boolean {
        return true
    }

    override fun destroy() {
        appContext = null
    }
}
