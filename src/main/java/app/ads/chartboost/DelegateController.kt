package app.ads.chartboost

import com.chartboost.sdk.ChartboostDelegate
import com.chartboost.sdk.Model.CBError

/**
 * Routes SDK failures to whichever interstitial or rewarded callback is registered now.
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
}
