/*
 * Pairs a placement's settings with its own AdWaterfall, so callers can ask whether ads are ready
 * and preload the queue before continuing.
 */
package ad.display.control

import app.ads.AdSourceState
import ads.waterfall.AdWaterfall
import ads.waterfall.FinishedCallback
import java.util.LinkedList

class AdQueueRunner(adSettings: AdSourceState) {

    val settings = adSettings
    val adQueue = AdWaterfall()

    fun hasAds(): Boolean {
        return adQueue.hasAvailable()
    }

    fun drainQueue(onFinished: () -> Unit) {
        if (settings.isAvailable()) {
            // The sources are copied into a new LinkedList before being handed over, and
            // onFinished is passed on to run once the preload ends.
            adQueue.preloadAndWait(LinkedList(adQueue.sources), FinishedCallback(onFinished))
            return
        }
        // When the settings report no availability, the callback still runs at once, so callers
        // are never left waiting.
        onFinished()
    }

    // The placement's settings and its source queue, by the names MainActivity uses.
    val config: AdSourceState
        get() = settings
    val loader: AdWaterfall
        get() = adQueue
}
