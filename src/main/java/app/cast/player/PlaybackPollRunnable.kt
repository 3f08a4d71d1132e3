/*
 * Cancels the poll timer, then stops a player that is not playing, or fades a playing one to
 * silence, pauses it and restores its earlier volume. A null player skips every step.
 */
package app.cast.player

class PlaybackPollRunnable(val pollTask: PositionUpdateTask) : Runnable {
    override fun run() {
        pollTask.positionHolder.cancelTimer()
        if (pollTask.positionHolder.mediaPlayer?.isPlaying() != true) {
            pollTask.positionHolder.mediaPlayer?.stopCurrentPlayer()
        } else {
            val volume = pollTask.positionHolder.mediaPlayer?.getVolume() ?: 1f
            pollTask.positionHolder.mediaPlayer?.fadeVolume(0f,
                    true) {
                pollTask.positionHolder.mediaPlayer?.pausePlayback()
                pollTask.positionHolder.mediaPlayer?.fadeVolume(volume)
            }
        }
    }

}
