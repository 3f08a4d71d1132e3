/*
 * Completion handler for an artist image download. It always dismisses and clears the shared
 * loading dialog, then shows a toast with the result. On success with a path, it sets that path as
 * the artist's image through updateArtist, keeping the current name.
 */
package app.factory.core

import app.util.showToast
import app.ui.layout.LoadingDialog
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

class ImageDownloadCallback(
    private val artistCover: ArtistCoverCallback
) : (String?, Throwable?) -> Unit {

    override fun invoke(imagePath: String?, exception: Throwable?) {

        /* Hide loading */
        try {
            // Cancel is guarded, so a failed dismissal is only logged and the dialog reference is
            // still cleared below.
            LoadingDialog.dialog?.cancel()
        } catch (e: Throwable) {
            Timber.error(e)
        }

        LoadingDialog.dialog = null

        /* Check if there was an error or not */
        if (exception != null) {

            artistCover.activity.showToast(R.string.error_download_image)

            Timber.error(exception)
        } else {

            artistCover.activity.showToast(R.string.success_download_image)

            /* Update image for artist */
            imagePath?.let {
                updateArtist(
                    artistCover.mediaActions,
                    artistCover.mainViewModel,
                    artistCover.artist,
                    artistCover.artist.name,
                    it,
                    false
                )
            }
        }
    }
}
