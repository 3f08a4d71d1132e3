/*
 * Applies a finished album save to the in-memory album and its tracks. It then publishes the same
 * UPDATED pair to the view model's albumUpdate and to MusicPlayerHelper.mediaUpdate. An error is
 * only logged and publishes nothing.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaAlbum
import kotlin.jvm.internal.Lambda
import app.logging.Timber

class AlbumUpdateCallback(
    private val editListener: AlbumEditListener,
    private val name: String,
    private val cover: String?,
    private val coverDeleted: Boolean
) : Lambda<Unit>(2), Function2<MediaAlbum?, Throwable?, Unit> {
    override fun invoke(
        album: MediaAlbum?,
        e: Throwable?
    ) {
        val updated =
            MediaUpdateType.UPDATED
        if (e != null) {
            Timber.error(e)
        } else {
            // With a null album and no error, nothing changes locally, but both updates are still
            // published with the unchanged album.
            if (album != null) {
                editListener.album.title = name
                // A supplied cover takes the image returned by the save, and otherwise
                // coverDeleted clears it. If neither holds, the current cover is kept.
                if (!cover.isNullOrEmpty()) {
                    editListener.album.coverImage = album.coverImage
                } else if (coverDeleted) {
                    editListener.album.coverImage = null
                }
                // Each track copies the new name and the album's final cover, so per-track data
                // matches the album.
                for (data in editListener.album.mediaList) {
                    data.album = name
                    data.albumCustomCover =
                        editListener.album.coverImage
                }
            }
            editListener.viewModel.albumUpdate.setValue(
                Pair(
                    editListener.album,
                    updated
                )
            )
            MusicPlayerHelper.mediaUpdate.setValue(
                Pair(
                    editListener.album.mediaList,
                    updated
                )
            )
        }
    }
}
