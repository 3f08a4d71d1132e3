/*
 * Turns a rewarded-ad load result into one callback: null on success, and the error code's name on
 * failure.
 */
package ad.network.mopub

import com.mopub.mobileads.MoPubErrorCode

class CallbackRewardListener(rewardedAd: MoPubRewardedAd, val onLoaded: (String?) -> Unit) :
    MoPubRewardListener(rewardedAd) {
    override fun onRewardedVideoLoadSuccess(adUnitId: String) {
        onLoaded(null)
    }

    override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
        onLoaded(errorCode.name)
    }
}
