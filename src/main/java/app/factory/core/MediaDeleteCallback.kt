/*
 * Completes a media deletion. It closes the shared loading dialog on every outcome. Then it either
 * shows an error toast and logs, or shows a success toast, drops the deleted items from
 * MusicPlayerHelper.mediaList and publishes a REMOVED update for them.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.ui.layout.LoadingDialog
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.jvm.internal.Lambda
import app.logging.Timber

class MediaDeleteCallback(
    private val actions: MediaActions,
    private val media: List<MediaData>
) : Lambda<Unit>(2), Function2<Boolean?, Throwable?, Unit> {
    override fun invoke(
        b: Boolean?,
        e: Throwable?
    ) {
        // A dismissal failure is only logged so the result is still reported, and the static
        // dialog reference is always cleared.
        try {
            LoadingDialog.dialog?.cancel()
        } catch (error: Throwable) {
            Timber.error(error)
        }
        LoadingDialog.dialog = null
        // The Boolean result is never read; only the presence of an error decides which branch
        // runs.
        if (e != null) {
            MediaActions.showToast(
                actions,
                R.string.error_delete_media
            )
            Timber.error(e)
        } else {
            MediaActions.showToast(
                actions,
                R.string.success_delete_media
            )
            // The shared list is replaced without the deleted media. A null list skips removal, but the REMOVED
            // update is still posted.
            MusicPlayerHelper.mediaList.value = MusicPlayerHelper.mediaList.value
                ?.minus(media)
            MusicPlayerHelper.mediaUpdate.setValue(
                Pair(
                    media,
                    MediaUpdateType.REMOVED
                )
            )
        }
    }
}
