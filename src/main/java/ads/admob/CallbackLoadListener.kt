/*
 * Extends the logging load callback to also notify a waiter: null on success, otherwise the error
 * message or a fallback text.
 */
package ads.admob

import com.google.android.gms.ads.LoadAdError
import app.logging.Timber

class CallbackLoadListener(
    ad: AdmobRewardedAd,
    val callback: (error: String?) -> Unit
) : AdLoadCallback(ad) {

    override fun onRewardedAdFailedToLoad(error: LoadAdError?) {
        super.onRewardedAdFailedToLoad(error)
        callback(error!!.message ?: "Admob reward error")
    }

    override fun onRewardedAdLoaded() {
        Timber.debug("Admob Rewarded loaded")
        callback(null)
    }
}
