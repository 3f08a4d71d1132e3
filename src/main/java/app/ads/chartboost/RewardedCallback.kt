/*
 * Turns delegate events for a RewardedAd into AdCallback events: -1 for failure, 1 for shown and 2
 * with the reward amount. Load and failure results also go to the owner's pending loadAndWait
 * callback.
 */
package app.ads.chartboost

import app.ads.AdCallback
import app.logging.Timber
import com.chartboost.sdk.Chartboost

open class RewardedCallback(private val owner: RewardedAd) : ChartboostCallback {

    var listener: AdCallback? = null

    override fun onLoaded() {
        Timber.debug("Chartboost rewarded loaded")

        // Clearing the callback after forwarding means each waiter hears only one result.
        owner.rewardedCallback?.onLoaded()
        owner.rewardedCallback = null
    }

    override fun onFailed(message: String?) {
        Timber.error("Chartboost rewarded failed $message")

        owner.rewardedCallback?.onFailed(message)
        owner.rewardedCallback = null
        listener?.onAdEvent(-1, message)
    }

    override fun onShown() {
        listener?.onAdEvent(1, null)
        listener = null

        Chartboost.cacheRewardedVideo(owner.location)
    }

    override fun onStatusChanged(status: Int) {
        listener?.onAdEvent(2, status)
    }
}
