/*
 * Callback contract a player uses to report playback events to a listener, which in turn says
 * whether playback should start once the player is ready.
 */
package app.cast.player

interface PlayerListener {
    fun onReady()
    fun onProgress(position: Long, duration: Long)
    fun onStateChanged(state: PlaybackState)
    fun onBufferingChanged(bufferedPercent: Int)
    fun onRepeatModeChanged(repeatMode: Int)
    fun onEnded()
    fun onVideoSizeChanged(width: Int, height: Int)
    val playWhenReady: Boolean
    fun onError(error: Throwable?)
}
