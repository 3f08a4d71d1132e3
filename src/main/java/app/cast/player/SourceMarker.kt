package app.cast.player

/**
 * The player session under the name CacheDirectoryInit, the background service and the banner
 * player use for it.
 */
typealias SourceMarker = PlaybackController
