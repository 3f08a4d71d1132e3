package app.factory.reward

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The AtomicBoolean is held by reference, so its updates are shared with other holders.
 */
class ShowRewardState(val manager: RewardManager, val showing: AtomicBoolean, val activity: FragmentActivity) {
    // Names AdRewardListener reads: the grant is allowed while the flag is set.
    val canReward: AtomicBoolean
        get() = showing
    val rewarder: RewardManager
        get() = manager
}

/**
 * The completion RewardManager.showAd hands to the rewarded ad.
 */
typealias AdShowCallback = ShowRewardState
