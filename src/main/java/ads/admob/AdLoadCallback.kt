/*
 * Base rewarded-ad load callback that only logs: a failed load logs the error message, or an empty
 * string, and success logs a debug line.
 */
package ads.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.logging.Timber

open class AdLoadCallback(ad: AdmobRewardedAd) : RewardedAdLoadCallback() {

    override fun onRewardedAdFailedToLoad(error: LoadAdError?) {
        Timber.error("Admob Rewarded error %s", error?.message ?: "")
    }

    override fun onRewardedAdLoaded() {
        Timber.debug("Admob Rewarded loaded")
    }
}
