package app.view.main.tabs

import app.util.showToast
import app.ui.layout.LoadingDialog
import app.factory.core.MediaRepository
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber
import unnamed.MediaListCallback

class ScanResultCallback(private val scanAction: ScanMediaAction) : (List<MediaData>?) -> Unit {
    /** The scan this callback finishes, as MediaListCallback reads it. */
    val owner: ScanMediaAction
        get() = scanAction

    override fun invoke(list: List<MediaData>?) {
        // A null or empty result tells the user no music was found and closes the progress dialog.
        if (list.isNullOrEmpty()) {
            scanAction.activity.showToast(R.string.message_scan_media_finished_no_music)
            // If cancel throws, the error is only logged, so the reference is still cleared below.
            try {
                LoadingDialog.dialog?.cancel()
            } catch (ignore: Throwable) {
                Timber.d(ignore)
            }
            LoadingDialog.dialog = null
            return
        }
        // Only the first three items go to the repository. When setMedia reports back, whatever the
        // outcome, the dialog closes and the first open goes on to the main layout.
        MediaRepository.setMedia(list.take(3)) { media: List<MediaData>?, _: Throwable? -> MediaListCallback(1, this).invoke(media) }
    }
}
