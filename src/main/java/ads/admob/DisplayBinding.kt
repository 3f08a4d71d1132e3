package ads.admob

import app.ads.AdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback

/**
 * Show callback for one rewarded display; the reward earned goes to the display callback as event 2
 * with its amount.
 */
class DisplayBinding(
    val owner: AdmobRewardedAd,
    val container: Any,
    val display: AdCallback?
) : RewardedAdCallback() {

    override fun onUserEarnedReward(reward: RewardItem) {
        display?.onAdEvent(2, reward.amount)
    }
}
