/*
 * Receives MoPub's rewarded-video events for one MoPubRewardedAd and relays them to it. Load
 * results go to the ad's one-shot loadListener, which is then cleared. Display, reward and close
 * events go to rewardCallback as numeric codes. A successful load first selects the first reward
 * offered for the unit. Closing clears rewardCallback and starts the next preload, so a fresh
 * video is requested after each showing.
 */
package ad.network.mopub

import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos
import app.logging.Timber

// Reward callback events: 0 displayed, 1 dismissed, 2 reward earned, -1 load error
open class MoPubRewardListener(val ad: MoPubRewardedAd) : MoPubRewardedVideoListener {
    override fun onRewardedVideoLoadSuccess(adUnitId: String) {
        Timber.debug("MoPub reward ad loaded")
        // If the unit offers no rewards, nothing is selected and the load is still forwarded.
        val reward = MoPubRewardedVideos.getAvailableRewards(ad.adUnitId)
            ?.firstOrNull()
        if (reward != null) {
            MoPubRewardedVideos.selectReward(ad.adUnitId, reward)
            Timber.debug("MoPub reward ad selected ${reward.label} - ${reward.amount}")
        }
        ad.loadListener?.onRewardedVideoLoadSuccess(adUnitId)
        // Cleared so each registered load listener hears about one load only.
        ad.loadListener = null
    }

    override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
        Timber.error("MoPub reward ad load error $errorCode")
        ad.loadListener?.onRewardedVideoLoadFailure(adUnitId, errorCode)
        ad.loadListener = null
        // A load failure also reaches any waiting rewardCallback, with MoPub's numeric error code
        // as the second value.
        ad.rewardCallback?.onAdEvent(-1, errorCode.intCode)
    }

    override fun onRewardedVideoStarted(adUnitId: String) {
        Timber.debug("MoPub reward ad displayed")
        ad.rewardCallback?.onAdEvent(0, 0)
    }

    override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
        Timber.debug("MoPub reward ad video playback error  $errorCode")
    }

    override fun onRewardedVideoClicked(adUnitId: String) {

    }

    override fun onRewardedVideoCompleted(adUnitIds: MutableSet<String>, reward: MoPubReward) {
        Timber.debug("MoPub reward ad unlocked ${reward.amount}")
        ad.rewardCallback?.onAdEvent(2, reward.amount)
    }

    override fun onRewardedVideoClosed(adUnitId: String) {
        Timber.debug("MoPub reward ad dismissed")
        ad.rewardCallback?.onAdEvent(1, 0)
        // Cleared before the next preload, so the next show must supply its own callback through
        // load().
        ad.rewardCallback = null

        // preload() registers a fresh listener and loads the next video, so one is ready for the next
        // request.
        ad.preload()
    }
}
