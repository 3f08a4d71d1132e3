/*
 * Finishes a media tag save. It always closes the shared loading dialog. On failure it shows an
 * error toast and logs. On success it copies the saved values into the existing media object and
 * announces the change: a new cover goes through addMediaItems with replacement, and other edits
 * only publish UPDATED.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import androidx.fragment.app.FragmentActivity
import app.ui.layout.LoadingDialog
import app.util.showToast
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

class SaveMediaTagsCallback(
    private val activity: FragmentActivity,
    private val media: MediaData,
    private val editMedia: MediaData
) : (List<MediaData>?, Throwable?) -> Unit {
    override fun invoke(mediaList: List<MediaData>?, error: Throwable?) {
        // Cancelling may throw, so it is guarded and logged; the shared reference is cleared
        // either way.
        runCatching {
            LoadingDialog.dialog?.cancel()
        }.onFailure { Timber.d(it) }
        LoadingDialog.dialog = null
        if (error != null) {
            activity.showToast(R.string.error_saving_media_tags)
            Timber.d(error)
        } else {
            // Compared before copying, because the copy below overwrites media.coverImage.
            val hasNewCover = media.coverImage != editMedia.coverImage
            // A non-null list must hold at least one item, since first() throws on an empty list.
            // Only the first item is used.
            mediaList?.let { list ->
                list.first().let { newMedia ->
                    media.isCloudFile = newMedia.isCloudFile
                    media.url = newMedia.url
                    media.title = newMedia.title
                    media.singer = newMedia.singer
                    media.artistOriginalName = newMedia.artistOriginalName
                    media.album = newMedia.album
                    media.genres = newMedia.genres
                    media.coverImage = newMedia.coverImage
                    media.size = newMedia.size
                    media.songDuration = newMedia.songDuration
                    media.createdAt = newMedia.createdAt
                    // Colors are copied only when present, so existing colors survive a result
                    // without them.
                    newMedia.colorDark?.let {
                        media.colorDark = it
                    }
                    newMedia.colorDominant?.let {
                        media.colorDominant = it
                    }
                    newMedia.colorVibrant?.let {
                        media.colorVibrant = it
                    }
                }
            }

            if (hasNewCover) {
                MusicPlayerHelper.addMediaItems(arrayListOf(media), canReplace = true)
            } else {
                MusicPlayerHelper.mediaUpdate.value = arrayListOf(media) to MediaUpdateType.UPDATED
            }
            activity.showToast(R.string.success_save_media_tags)
        }
    }
}
