/*
 * Passes one banner load result on to the container and callback: a failure hides the container
 * and reports -1, and a success reports 0. Neither path reports once the owning MoPubBannerAd has
 * been destroyed. Both paths then drop their references, so a second result is not forwarded.
 */
package ad.network.mopub

import app.ads.AdCallback
import app.ads.AdVisibility
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import app.logging.Timber

class MoPubBannerListener(provider: MoPubBannerAd, var container: AdVisibility?, var listener: AdCallback?) : MoPubView.BannerAdListener {

    val provider = provider

    override fun onBannerClicked(banner: MoPubView?) {
        Timber.debug("MoPub Banner clicked")
    }

    override fun onBannerCollapsed(banner: MoPubView?) {
    }

    override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
        Timber.error("MoPub Banner ad error $errorCode")
        if (provider.appContext != null) {
            container?.let { container ->
                container.setAdVisible(false)
            }
            // A null errorCode is reported as 0.
            listener?.let { listener ->
                listener.onAdEvent(-1, errorCode?.intCode ?: 0)
            }
        }
        container = null
        listener = null
    }

    override fun onBannerLoaded(banner: MoPubView) {
        Timber.debug("MoPub Banner loaded")
        if (provider.appContext != null) {
            listener?.let { listener ->
                listener.onAdEvent(0, 0)
            }
        }
        container = null
        listener = null
    }

    override fun onBannerExpanded(banner: MoPubView?) {
    }
}
