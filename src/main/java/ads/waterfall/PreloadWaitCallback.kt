package ads.waterfall

/**
 * Waiter callback: null after a successful load, otherwise an error text.
 */
typealias PreloadWaitCallback = (error: String?) -> Unit
