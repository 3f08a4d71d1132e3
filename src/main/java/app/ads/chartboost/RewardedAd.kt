package app.ads.chartboost

import android.content.Context
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.AdSource
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Libraries.CBLogging

class RewardedAd(context: Context, adID: AdRequest, delegateController: DelegateController) : AdSource() {
    private val adId: AdRequest = adID

    private val delegate : DelegateController = delegateController
    val location: String = "Quests"

    /**
     * Stays registered with the delegate and forwards to the one-shot rewardedCallback.
     */
    private val callbackHandler = RewardedCallback(this)

    /**
     * Set only by loadAndWait; the handler invokes and clears it on the next load or failure.
     */
    var rewardedCallback : RewardedCallback? = null

    init {
        Chartboost.cacheRewardedVideo(location)
        val logLevel = CBLogging.Level.NONE
        logLevel.toString()
        Chartboost.setLoggingLevel(logLevel)

        delegate.rewardedCallback = callbackHandler
    }

    override val key: AdRequest get() {
        return adId
    }

    override fun isLoaded(): Boolean {
        return Chartboost.hasRewardedVideo(location)
    }

    override fun preload() {
        Chartboost.cacheRewardedVideo(location)
    }

    override fun load(container: Any, callback: AdCallback?, extras: Map<String, Any>?) {
        callbackHandler.listener = callback
        // Re-registers the handler in case destroy or another rewarded ad replaced it on the
        // shared delegate.
        delegate.rewardedCallback = callbackHandler

        // With an ad ready, load shows it instead of fetching; otherwise it makes the same call
        // as preload.
        if (Chartboost.hasRewardedVideo(location)) {
            Chartboost.showRewardedVideo(location)
        } else {
            Chartboost.cacheRewardedVideo(location)
        }
    }

    override fun loadAndWait(onLoaded: (String?) -> Unit) {
        // Answers at once when an ad is ready; otherwise waits for the next load or failure passed
        // on by the handler.
        if (isLoaded()) {
            onLoaded.invoke(null)
        } else {
            rewardedCallback = RewardedLoadCallback(this, onLoaded)
            Chartboost.cacheRewardedVideo(location)
        }
    }

    override fun destroy() {
        rewardedCallback = null
        callbackHandler.listener = null
        // Clears the delegate too when it still holds this ad's handler, so later rewarded events
        // reach no handler until load registers one again.
        if (delegate.rewardedCallback === callbackHandler) {
            delegate.rewardedCallback = null
        }
    }
}
