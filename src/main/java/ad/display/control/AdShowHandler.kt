/*
 * Shows an ad in a given container from the first source that firstAvailable picks in its own
 * AdWaterfall.
 */
package ad.display.control

import app.ads.AdSourceState
import ads.waterfall.AdWaterfall
import app.logging.Timber

class AdShowHandler(val settings: AdSourceState) {

    val adQueue = AdWaterfall()

    /**
     * Returns true only when a source was found and its load call did not throw. Unavailable
     * settings, no source, or a logged error all give false.
     */
    fun showAd(adContainer: Any): Boolean {
        if (!settings.isAvailable()) {
            return false
        }
        try {
            val source = adQueue.firstAvailable(settings)
            if (source != null) {
                source.load(adContainer, null)
                return true
            }
        } catch (error: Throwable) {
            Timber.error(error)
        }
        return false
    }

    // The placement's settings and its source queue, by the names MainActivity uses.
    val config: AdSourceState
        get() = settings
    val loader: AdWaterfall
        get() = adQueue
    fun show(adContainer: Any): Boolean = showAd(adContainer)
}
