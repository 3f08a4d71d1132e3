/*
 * Offers two static helpers over a MoPubAd's adViewController: one copies its u map into a new
 * sorted map, the other posts a content-view swap to r when the ad is a MoPubView.
 */
package app.ads.video

import android.view.View
import com.mopub.mobileads.MoPubAd
import com.mopub.mobileads.MoPubView
import java.util.TreeMap

object AdDefaults {

    @JvmStatic
    fun getLocalExtras(ad: MoPubAd): Map<Any, Any> {
        val map: TreeMap<Any, Any>
        val adViewController = ad.adViewController
        if (adViewController != null) {
            // The copy into a new TreeMap lets callers change the result without touching u. A
            // null controller or a null u gives an empty map.
            map = if (adViewController.u != null) TreeMap(adViewController.u) else TreeMap()
        } else {
            map = TreeMap()
        }
        return map
    }

    @JvmStatic
    fun setAdContentView(ad: MoPubAd, contentView: View) {
        ad.adViewController?.let { adController ->
            val any = adController.moPubAd
            // Only MoPubView ads get the post; any other ad kind is left as it is.
            if (any is MoPubView) {
                adController.r.post(AdViewPostRunnable(adController, any, contentView))
            }
        }
    }
}
