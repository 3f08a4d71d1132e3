/*
 * Seeks the repository's player, cast to PlaybackController, to the position fixed at
 * construction.
 */
package app.ui.lockscreen

import app.cast.player.PlaybackController
import app.factory.core.MediaRepository

class SeekPositionAction(private val position: Long) : () -> Unit {
    override fun invoke() {
        (MediaRepository.instance.getPlayer() as PlaybackController).seekTo(position)
    }
}
