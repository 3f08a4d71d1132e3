/*
 * Handles the media ids loaded for received media. A null or empty list closes the shared loading
 * dialog and shows an empty-info toast. Otherwise the ids are handed to ReceivedMediaHandler once
 * the player helper is ready. The error argument is not read, so an error with a non-empty list
 * still proceeds.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper
import unnamed.ReceivedMediaHandler

import app.util.showToast
import app.ui.layout.LoadingDialog
import app.view.base.BaseFragment
import com.code.app.view.main.MainViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

class MediaInfoLoadCallback(
    val controller: EqualizerController,
    val parent: BaseFragment,
    val mainViewModel: MainViewModel,
    val onSelectedAction: () -> Unit,
) : Function2<List<String>?, Throwable?, Unit> {
    override fun invoke(mediaIdList: List<String>?, ex: Throwable?) {
        if (mediaIdList.isNullOrEmpty()) {
            try {
                // Cancelling is wrapped so that any failure is only logged and the static dialog
                // reference below is still cleared.
                LoadingDialog.dialog?.cancel()
            } catch (th: Throwable) {
                Timber.error(th)
            }
            LoadingDialog.dialog = null
            parent.activity?.showToast(R.string.error_get_received_media_info_empty)
        } else {
            MusicPlayerHelper.runWhenReady(callback = ReceivedMediaHandler(2, this, mediaIdList))
        }
    }
}
