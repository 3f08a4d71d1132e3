package app.cast.player

/**
 * The player session as the position timer knows it.
 */
typealias ProgressMarker = PlaybackController
