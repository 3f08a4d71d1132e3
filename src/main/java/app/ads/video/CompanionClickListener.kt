/*
 * Reacts to a click on the VAST companion web view by sending the fullscreen click action through
 * a and marking the controller as closing.
 */
package app.ads.video

import com.mopub.mobileads.VastCompanionAdConfig
import com.mopub.mobileads.VastVideoViewController
import com.mopub.mobileads.VastWebView
import com.mopub.network.TrackingRequest

class CompanionClickListener(@JvmField val controller: VastVideoViewController, @JvmField val companionConfig: VastCompanionAdConfig) : VastWebView.a {
    override fun onVastWebViewClick() {
        controller.a("com.mopub.action.fullscreen.click")
        controller.setClosing(true)
        // The test `?.isEmpty() == false` is true only for a non-null, non-empty URL. A null or
        // empty click-through skips both the trackers and handleClick.
        if (this.companionConfig.clickThroughUrl?.isEmpty() == false) {
            val clickTrackers = this.companionConfig.clickTrackers
            TrackingRequest.makeVastTrackingHttpRequest(clickTrackers, null, controller.currentPosition, null, controller.a_3)
            companionConfig.handleClick(controller.a_3, 1, null, controller.vastVideoConfig.dspCreativeId)
        }
    }
}
