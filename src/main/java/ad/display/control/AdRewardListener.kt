/*
 * Handles ad events for one source and grants a pending reward through the callback's rewarder
 * when the action is 2. canReward is checked and cleared under a lock, and the grant then runs on
 * the activity's lifecycle scope. Any nonzero action drops the callback, so later events find
 * nothing to reward.
 */
package ad.display.control

import androidx.lifecycle.lifecycleScope
import app.ads.AdCallback
import app.factory.reward.ShowRewardState
import kotlinx.coroutines.launch
import app.logging.Timber

class AdRewardListener(controller: AdQueueRunner, adSourceName: String, var rewardCallback: ShowRewardState?) : AdCallback {

    val sourceName = adSourceName

    override fun onAdEvent(action: Int, data: Any?) {
        if (action == 2) {
            val callback = rewardCallback
            if (callback != null) {
                // Data that is missing or not numeric counts as 1. For example, "5" gives 5, while
                // null or "abc" gives 1.
                val rewardAmount = data?.toString()?.toIntOrNull() ?: 1
                Timber.debug("Reward earned $sourceName $rewardAmount")
                // The reward is granted at most once per pending request.
                synchronized(callback.canReward) {
                    if (callback.canReward.get()) {
                        callback.canReward.set(false)
                        val rewarder = callback.rewarder
                        val activity = callback.activity
                        activity.lifecycleScope.launch {
                            rewarder.grantReward(activity, sourceName, rewardAmount)
                        }
                    }
                }
            }
        }
        // Action 0 keeps the callback; every other action, including 2, clears it.
        if (action != 0) {
            rewardCallback = null
        }
    }
}
