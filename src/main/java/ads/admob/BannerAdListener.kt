/*
 * Reports a banner's first load outcome to the callback and container, then drops all its
 * references.
 */
package ads.admob

import app.ads.AdCallback
import app.ads.AdVisibility
import app.ads.callback.AdResultCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import app.logging.Timber

internal class BannerAdListener(private var display: AdVisibility?, private var callback: AdCallback?, private var adView: AdView?) : AdListener() {
    override fun onAdLoaded() {
        // 0 reports a successful load
        callback?.let { (it as AdResultCallback).onResult(0, 0) }
        // The view is handed to the container and made visible only after the callback has been
        // told of the success.
        adView?.let {
            display?.setAdView(it, null)
            display?.setAdVisible(true)
        }
        Timber.debug("Admob Banner loaded")
        // With the fields cleared, any later event on this listener skips the callback and display
        // steps.
        callback = null
        display = null
        adView = null
    }

    override fun onAdLeftApplication() {
    }

    /**
     * A callback that is not an AdResultCallback makes the cast throw ClassCastException, here and
     * in onAdLoaded.
     */
    override fun onAdFailedToLoad(i: Int) {
        Timber.error("Admob Banner ad error %s", i)
        // -1 reports a failed load, with the error code as data
        callback?.let { (it as AdResultCallback).onResult(-1, i) }
        callback = null
        display = null
        // On failure the AdView is destroyed rather than handed to the container.
        adView?.destroy()
        adView = null
    }

    override fun onAdClosed() {
    }

    override fun onAdOpened() {
    }
}
