/*
 * Names the states a player reports, including unknown and error.
 */
package app.cast.player

enum class PlaybackState {
    UNKNOWN,
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
    ERROR
}
