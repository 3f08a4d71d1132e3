/*
 * Base class that implements every PlayerListener callback as a no-op and fixes playWhenReady at
 * true, so subclasses override only the events they need.
 */
package app.cast.player

abstract class PlayerListenerAdapter : PlayerListener {
    override val playWhenReady: Boolean = true

    override fun onReady() {

    }

    override fun onProgress(position: Long, duration: Long) {

    }

    override fun onStateChanged(state: PlaybackState) {

    }

    override fun onBufferingChanged(bufferedPercent: Int) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onEnded() {

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    override fun onError(error: Throwable?) {

    }
}
