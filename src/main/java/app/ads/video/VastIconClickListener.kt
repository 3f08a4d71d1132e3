/*
 * On a click of the VAST icon web view, fires the icon's click-tracking URIs with the current
 * playback position and media file URL. It then passes the click on for handling.
 */
package app.ads.video

import com.mopub.mobileads.VastIconConfig
import com.mopub.mobileads.VastVideoViewController
import com.mopub.mobileads.VastWebView
import com.mopub.network.TrackingRequest

class VastIconClickListener(@JvmField val iconConfig: VastIconConfig, @JvmField val controller: VastVideoViewController) : VastWebView.a {
    override fun onVastWebViewClick() {
        TrackingRequest.makeVastTrackingHttpRequest(
            this.iconConfig.clickTrackingUris,
            null, controller.currentPosition,
            controller.networkMediaFileUrl,
            controller.a_3
        )
        val vastIconConfig = controller.vastIconConfig
        // The click goes to controller.vastIconConfig, not the iconConfig field, and is skipped
        // when that is null.
        vastIconConfig?.handleClick(controller.a_3, null, controller.vastVideoConfig.dspCreativeId)
    }
}
