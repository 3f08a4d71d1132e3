/*
 * Handles the result of loading tracks. An error logs, shows a general error toast and closes the
 * shared loading dialog. A null list closes the dialog without a message. A non-null list starts a
 * refresh of mediaList with a MediaListCallback built on this object, and this branch does not
 * close the dialog.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.util.showToast
import app.ui.layout.LoadingDialog
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber
import unnamed.MediaListCallback

class MediaLoadResultCallback(
    val controller: EqualizerController,
    val mediaList: List<MediaData>,
) : Function2<List<MediaData>?, Throwable?, Unit> {
    /**
     * Gives the controller typed as MediaActions.
     */
    val owner: MediaActions get() = controller

    override fun invoke(list: List<MediaData>?, ex: Throwable?) {
        if (ex != null) {
            Timber.error(ex)
            controller.context.showToast(R.string.error_general)
            try {
                LoadingDialog.dialog?.cancel()
            } catch (th: Throwable) {
                Timber.error(th)
            }
            LoadingDialog.dialog = null
        } else {
            if (list != null) {
                // The refresh uses the mediaList given at construction; the returned list only
                // selects this branch.
                MusicPlayerHelper.refreshMedia(mediaList, true, callback = MediaListCallback(6, this))
            } else {
                try {
                    LoadingDialog.dialog?.cancel()
                } catch (th: Throwable) {
                    Timber.error(th)
                }
                LoadingDialog.dialog = null
            }
        }
    }
}
