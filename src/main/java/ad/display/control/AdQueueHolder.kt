package ad.display.control

import app.ads.AdSourceState
import ads.waterfall.AdWaterfall

/**
 * Each holder builds its own waterfall; it is not shared with other controllers.
 */
class AdQueueHolder(adSettings: AdSourceState) {
    val adQueue = AdWaterfall()

    // The placement's settings and its source queue, by the names MainActivity uses.
    val config: AdSourceState = adSettings
    val loader: AdWaterfall
        get() = adQueue
}
