package app.player.pager

import app.cast.player.PlaybackController
import app.factory.core.MediaRepository

/**
 * Deferred action that seeks the shared player to the position given at construction, each time it
 * runs.
 */
class SeekToPositionAction(private val position: Long) : () -> Unit {
    override fun invoke() {
        (MediaRepository.Companion.player() as PlaybackController).seekTo(position)
    }
}
