/*
 * Wraps one Admob rewarded ad as an AdSource keyed by its AdRequest. preload and loadAndWait each
 * build a new RewardedAd from the stored application context and start a load. loadAndWait reports
 * through the waiter, and load shows the ad only when it is loaded, with DisplayBinding receiving
 * show events. destroy clears both the ad and the context, so it must come after any preload or
 * loadAndWait.
 */
package ads.admob

import android.app.Activity
import android.content.Context
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.AdSource
import ads.waterfall.PreloadWaitCallback
import com.google.android.gms.ads.rewarded.RewardedAd

class AdmobRewardedAd(
    context: Context,
    private val adID: AdRequest
) : AdSource() {

    /**
     * The application context is kept instead of the caller's context, so a passed Activity is not
     * held by this source.
     */
    private var context: Context? = context.applicationContext
    private var rewardedAd: RewardedAd? = null

    init {
        adID.deviceId?.let { deviceId ->

        }
    }

    override fun destroy() {
        this.rewardedAd = null
        this.context = null
    }

    override val key get() = adID

    override fun isLoaded() = rewardedAd?.isLoaded == true

    override fun preload() {
        rewardedAd = RewardedAd(context!!, adID.placementId)
        rewardedAd!!.loadAd(com.google.android.gms.ads.AdRequest.Builder().build(), AdLoadCallback(this))
    }

    override fun loadAndWait(onLoaded: PreloadWaitCallback) {
        // An ad that is already loaded is kept, and the waiter is told at once with a null error.
        if (rewardedAd?.isLoaded == true) {
            onLoaded(null)
        } else {
            rewardedAd = RewardedAd(context!!, adID.placementId)
            rewardedAd!!.loadAd(com.google.android.gms.ads.AdRequest.Builder().build(), CallbackLoadListener(this, onLoaded))
        }
    }

    override fun load(container: Any, callback: AdCallback?, extra: Map<String, Any>?) {
        if (container !is Activity) {
            throw IllegalArgumentException(
                "Admob reward ad requires a BannerAdDisplay container"
            )
        }
        // When no ad is loaded, nothing is shown and the callback is not invoked.
        if (rewardedAd?.isLoaded == true) {
            val binding = DisplayBinding(this, container, callback)
            rewardedAd?.show(container, binding)
        }
    }
}
