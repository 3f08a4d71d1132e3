package ad.network.mopub

import android.content.Context
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.SimpleAdSource
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubRewardedVideos
import app.logging.Timber

class MoPubRewardedAd constructor(context: Context, adID: AdRequest) : SimpleAdSource() {
    companion object {
        /** The listener last registered through the static call, whichever ad it belongs to. */
        var registeredListener: MoPubRewardListener? = null
    }

    val adUnit = adID
    /**
     * placementId must be non-null, or construction throws.
     */
    var adUnitId = adID.placementId!!
    /**
     * Set when a load is asked for before the SDK is initialized. stop() replays it once.
     */
    var pendingLoad = false
    var loadListener: MoPubRewardListener? = null
    var rewardCallback: AdCallback? = null

    init {
        val iContext = context.applicationContext
        val appId = adUnit.deviceId
        adUnitId = adID.placementId!!
    }

    override fun destroy() {
        pendingLoad = false
        // The listener is set through a static call, so it is cleared only while it is still this
        // ad's own; a newer ad's listener stays registered.
        if (registeredListener?.ad === this) {
            MoPubRewardedVideos.setRewardedVideoListener(null)
            registeredListener = null
        }
        loadListener = null
        rewardCallback = null
        Timber.debug("MoPub reward ad destroyed")
    }

    override val key: AdRequest
        get() = adUnit

    override fun isLoaded(): Boolean {
        return MoPubRewardedVideos.hasRewardedVideo(adUnitId)
    }

    /**
     * This loads a video rather than displaying it. Displaying happens in load() once one is
     * ready.
     */
    override fun preload() {
        if (!MoPub.isSdkInitialized()) {
            pendingLoad = true
        } else {
            val listener = MoPubRewardListener(this)
            registeredListener = listener
            MoPubRewardedVideos.setRewardedVideoListener(listener)
            MoPubRewardedVideos.loadRewardedVideo(adUnitId)
        }
    }

    override fun loadAndWait(onLoaded: (String?) -> Unit) {
        if (isLoaded()) {
            onLoaded(null)
        } else if (MoPub.isSdkInitialized()) {
            // Must be set before preload(), because the listener preload() installs forwards load
            // results to loadListener.
            loadListener = CallbackRewardListener(this, onLoaded)
            preload()
        } else {
            pendingLoad = true
            // Fails at once, but pendingLoad lets stop() retry the load later.
            onLoaded("MoPub SDK has not initialized")
        }
    }

    override fun stop() {
        if (pendingLoad) {
            pendingLoad = false
            preload()
        }
    }

    override fun load(container: Any, callback: AdCallback?, params: Map<String, Any>?) {
        if (isLoaded()) {
            // Set before showing so the started, completed and closed events reach this callback.
            rewardCallback = callback
            MoPubRewardedVideos.showRewardedVideo(adUnitId)
        } else {
            preload()
        }
    }

}
