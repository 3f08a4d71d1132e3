package ad.display.control

import app.ads.AdSourceState
import ads.waterfall.AdWaterfall

/**
 * Each holder builds its own waterfall; it is not shared with other controllers.
 */
class AdQueueHolder(adSettings: AdSourceState) {
    val adQueue = AdWaterfall()
}
