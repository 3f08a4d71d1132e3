package ads.admob

import com.google.android.gms.ads.LoadAdError

class CallbackLoadListener(
    ad: AdmobRewardedAd,
    val callback: (error: String?) -> Unit
) : AdLoadCallback(ad) {

    override fun onRewardedAdFailedToLoad(error: LoadAdError?) {
        super.onRewardedAdFailedToLoad(error)
        // Failure always passes a non-null message, so callers can tell it from success, which
        // passes null.
        callback(error!!.message ?: "Admob reward error")
    }

    override fun onRewardedAdLoaded() {
        s3.a.d.d.a("Admob Rewarded loaded")
        callback(null)
    }
}
