/*
 * Decides for each list index whether a native ad is shown in the given container. The container
 * is hidden when the controller is disabled, when the index is off schedule, or when the pool has
 * no ad to show.
 */
package ads.nativeview

import app.ads.AdManager
import javax.inject.Inject

class AdFrequencyController @Inject constructor(adManager: AdManager) {
    val adPool = adManager.nativeAdBanner.get()

    private val settings = adManager.adSettings.get()

    var enabled = true

    var startIndex = settings.attempts

    var interval = settings.retryLimit

    var trackingEnabled = settings.loaded

    fun tryShow(index: Int, container: AdContainer?) {

        if (container != null && enabled) {

            val newState = settings.loaded
            // When settings.loaded flips, the start index and interval are reread from settings.
            if (newState != trackingEnabled) {
                startIndex = settings.attempts
                interval = settings.retryLimit
                trackingEnabled = newState
            }

            container.trackingEnabled = trackingEnabled

            // With startIndex 3 and interval 5, indexes 3, 10, 15 and 20 show; 5 does not, since 5
            // < 3 + 5, and 9 does not, since it is no multiple of 5.
            if ((index == startIndex) ||
                (interval > 0 && index >= startIndex + interval && index % interval == 0)
            ) {
                if (!adPool.showAd(container)) {
                    container.setVisible(false)
                }
            } else {
                container.setVisible(false)
            }
        } else {
            container?.setVisible(false)
        }
    }
}
