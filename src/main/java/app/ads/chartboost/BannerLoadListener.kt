/*
 * Receives the banner's cache result and forwards it. An error goes to the AdCallback as event -1
 * with the SDK error code. On success it reports event 0, makes the container visible, adds the
 * banner if it has no parent and then shows it.
 */
package app.ads.chartboost

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ads.AdCallback
import app.ads.AdVisibility
import app.logging.Timber
import com.chartboost.sdk.ChartboostBanner
import com.chartboost.sdk.ChartboostBannerListener
import com.chartboost.sdk.Events.ChartboostCacheError
import com.chartboost.sdk.Events.ChartboostCacheEvent

class BannerLoadListener(
    private var bannerView: ChartboostBanner?,
    private var container: AdVisibility?,
    private var listener: AdCallback?
) : ChartboostBannerListener {

    override fun onAdCached(event: ChartboostCacheEvent?, error: ChartboostCacheError?) {
        when {
            error != null -> {
                Timber.error("Chartboost Banner error %s", error.code.name)
                listener?.onAdEvent(-1, error.code.errorCode)
            }
            else -> {
                Timber.error("Chartboost Banner loaded")

                listener?.onAdEvent(0, 0)

                container?.setAdVisible(true)

                bannerView?.apply {
                    // BannerAdProvider adds the view before caching, so this only re-adds a view
                    // left without a parent, such as one the detach listener removed.
                    if (parent == null) {
                        container?.addBannerView(this, LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                        })
                    }
                }
                bannerView?.let { it.show() }
            }
        }
        // All three references are dropped after the first result on either path, so a later cache
        // result reaches no callback and shows nothing.
        container = null
        listener = null
        bannerView = null
    }
}
