package ads.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Base rewarded load callback that only logs the result; subclasses add their own reaction.
 */
open class AdLoadCallback(ad: AdmobRewardedAd) : RewardedAdLoadCallback() {

    override fun onRewardedAdFailedToLoad(error: LoadAdError?) {
        s3.a.d.d.c("Admob Rewarded error %s", error?.message ?: "")
    }

    override fun onRewardedAdLoaded() {
        s3.a.d.d.a("Admob Rewarded loaded")
    }
}
