package ad.display.control

import app.ads.AdSourceState
import ads.waterfall.AdWaterfall
import java.util.Random
import app.logging.Timber

class AdShowThrottle(val settings: AdSourceState) {

    companion object {
        val thresholdOptions = intArrayOf(4, 5, 6)
    }

    val adQueue = AdWaterfall()
    var threshold = thresholdOptions[0]
    var callCount = 0

    /**
     * Hits when a draw from 0 until max equals max / 2. A non-positive range falls back to 3,
     * which gives a one-in-three chance.
     */
    fun rollChance(range: Int): Boolean {
        val max = if (range > 0) range else 3
        val value = Random().nextInt(max)
        return value == max / 2
    }

    // Without an explicit decision, an ad is shown only after a randomly chosen number of skipped calls.
    fun tryShow(container: Any, extraCheck: Boolean?) {
        if (!settings.isAvailable()) {
            return
        }
        if (extraCheck != null) {
            if (!extraCheck) {
                return
            }
        } else {
            if (callCount < threshold) {
                callCount++
                return
            }
            // A new threshold of 4, 5 or 6 is drawn at random. With threshold 4, four calls are
            // skipped and the fifth shows.
            threshold = thresholdOptions[Random().nextInt(thresholdOptions.size)]
            callCount = 0
        }

        // An explicit true decision also restarts the skip count.
        callCount = 0
        try {
            val source = adQueue.firstAvailable(settings)
            source?.load(container, null)
        } catch (error: Throwable) {
            Timber.error(error)
        }
    }

    // The placement's settings and its source queue, by the names MainActivity uses.
    val config: AdSourceState
        get() = settings
    val loader: AdWaterfall
        get() = adQueue
}
