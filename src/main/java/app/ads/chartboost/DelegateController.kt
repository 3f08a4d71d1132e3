package app.ads.chartboost

import com.chartboost.sdk.ChartboostDelegate
import com.chartboost.sdk.Model.CBError

/**
 * Routes SDK events to whichever interstitial or rewarded callback is registered now.
 */
class DelegateController : ChartboostDelegate() {

    var rewardedCallback: ChartboostCallback? = null
    var interstitialCallback: ChartboostCallback? = null

    override fun didFailToLoadInterstitial(location: String?, error: CBError.CBImpressionError?) {
        interstitialCallback?.onFailed(error?.name)
    }

    override fun didFailToLoadRewardedVideo(location: String?, error: CBError.CBImpressionError?) {
        rewardedCallback?.onFailed(error?.name)
    }

    override fun didCacheInterstitial(location: String?) {
        interstitialCallback?.onLoaded()
    }

    override fun didCacheRewardedVideo(location: String?) {
        rewardedCallback?.onLoaded()
    }

    // The reward earned reaches the rewarded callback as a status change carrying the amount.
    override fun didCompleteRewardedVideo(location: String?, reward: Int) {
        rewardedCallback?.onStatusChanged(reward)
    }

    // A dismissed ad counts as shown: the callback reports the close and caches the next one.
    override fun didDismissInterstitial(location: String?) {
        interstitialCallback?.onShown()
    }

    override fun didDismissRewardedVideo(location: String?) {
        rewardedCallback?.onShown()
    }
}
