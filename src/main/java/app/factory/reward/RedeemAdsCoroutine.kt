/*
 * Spends a user's gems on ad-free days. The balance check, deduction and new bonus window run
 * under a lock on the reward object on a background dispatcher, and the outcome is coded as 1, 2
 * or 3. The code then shows a result dialog if the activity is alive, logs a redemption event to
 * Firebase Analytics and calls finished. The wrapper below only forwards to it.
 */
package app.factory.reward

import android.os.Bundle
import android.text.format.DateFormat
import androidx.fragment.app.FragmentActivity
import com.code.app.view.main.reward.model.BuyItem
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.firebase.analytics.FirebaseAnalytics
import app.util.isActivityAlive
import app.util.showAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

suspend fun RewardManager.redeemAds(item: BuyItem, activity: FragmentActivity, finished: (() -> Unit)?) {
    // Items over 30 days return at once, with no dialog and no analytics event, and finished is
    // never called.
    if (item.days > 30) {
        return
    }
    // 1: redeemed, 2: not enough gems, 3: invalid item value
    val state = withContext(Dispatchers.Default) {
        synchronized(reward) {
            if (item.value > 0 && (reward.gems >= item.value)) {
                reward.gems -= item.value.toInt()
                // Bought days extend the remaining window rather than replace it. For example, 3
                // days with 1 day left gives 1 day plus 259,200,000 ms.
                reward.redeemedBonusTime = reward.remainingRedeemTime + item.days * 86400000L
                reward.redeemedTime = System.currentTimeMillis()
                saveReward(reward)
                1
            } else {
                // A zero value lands here as 2, not enough gems, because only negative values
                // count as invalid.
                if (item.value < 0) 3 else 2
            }
        }
    }
    if (isActivityAlive(activity)) {
        activity.showAlertDialog(configure = {
            it.message = when (state) {
                1 -> {
                    rewardReady.value = true
                    activity.getString(R.string.message_ad_removal_redeemed, reward.formatDate(reward.totalRedeemedTime))
                }
                else -> {
                    val error = when (state) {
                        2 -> activity.getString(R.string.error_redemption_not_enough_coin)
                        3 -> activity.getString(R.string.error_redemption_invalid_days)
                        else -> ""
                    }
                    activity.getString(R.string.error_ad_removal_redemption, error)
                }
            }
            it.positiveButton(R.string.btnOk)
        })
    }
    FirebaseAnalytics.getInstance(context).apply {
        val bundle = Bundle().apply {
            putString("installation_id", rewardTag)
            // Counts whole days left, truncated, so 2.5 days logs 2. It is logged whether or not
            // the redeem succeeded.
            putInt("redeemed_total_days", (reward.remainingRedeemTime / (24 * 3600 * 1000)).toInt())
            putInt("redeemed_days", item.days)
            putString(
                "redeemed_at",
                DateFormat.format("yyyy-MM-dd hh:mm:ss", Date(System.currentTimeMillis()))
                    .toString()
            )
        }
        logEvent("user_redeemed", bundle)
    }
    finished?.invoke()
}

/**
 * The redeem as the profile screen starts it: finished refreshes the profile.
 */
suspend fun redeemAdsCoroutine(manager: RewardManager, item: BuyItem, activity: FragmentActivity, finished: (() -> Unit)?) =
    manager.redeemAds(item, activity, finished)
