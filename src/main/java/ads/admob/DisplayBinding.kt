package ads.admob

import app.ads.AdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback

/**
 * Show callback for one rewarded display; earning a reward runs no code here.
 */
class DisplayBinding(
    val owner: AdmobRewardedAd,
    val container: Any,
    val display: AdCallback?
) : RewardedAdCallback() {

    override fun onUserEarnedReward(reward: RewardItem) {
    }
}
