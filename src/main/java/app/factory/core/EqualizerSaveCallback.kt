/*
 * Shows a toast reporting how saving a song's equalizer turned out. A throwable counts as failure
 * and is also logged. Otherwise a non-null equalizer means a setting was saved, and a null one
 * means it was removed. The result list is never read.
 */
package app.factory.core

import app.logging.Timber
import com.code.domain.app.model.EqualizerSettings
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

class EqualizerSaveCallback(
    private val controller: EqualizerController,
    private val equalizer: EqualizerSettings?
) : (List<MediaData>?, Throwable?) -> Unit {
    override fun invoke(result: List<MediaData>?, throwable: Throwable?) {
        when {
            throwable != null -> {
                controller.showToast(R.string.error_save_song_equalizer)
                Timber.d(throwable)
            }
            equalizer != null -> {
                controller.showToast(R.string.message_saved_song_equalizer)
            }
            else -> {
                controller.showToast(R.string.message_removed_song_equalizer)
            }
        }
    }
}
