package app.ads

/**
 * AdProvider.start does nothing unless isAvailable() returns true.
 */
abstract class AdSourceState {
    var loaded = false
    var attempts = 0
    var retryLimit = 5

    abstract fun isAvailable(): Boolean

    fun isEnabled(): Boolean = isAvailable()

    // Native feed ads: the first list position with an ad, the spacing after it, and whether the
    // big media layout is used (AdFrequencyController reads them as attempts, retryLimit, loaded).
    var feedFirstItem: Int
        get() = attempts
        set(value) {
            attempts = value
        }
    var feedRotateNumber: Int
        get() = retryLimit
        set(value) {
            retryLimit = value
        }
    var feedBigMedia: Boolean
        get() = loaded
        set(value) {
            loaded = value
        }
}
