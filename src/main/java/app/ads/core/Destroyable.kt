package app.ads.core

/**
 * The destroy callback an ad host calls when it leaves the window.
 */
typealias Destroyable = app.ads.Destroyable2
