package app.ads

/**
 * AdProvider.start does nothing unless isAvailable() returns true.
 */
abstract class AdSourceState {
    var loaded = false
    var attempts = 0
    var retryLimit = 5

    abstract fun isAvailable(): Boolean
}
