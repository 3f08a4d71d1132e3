package app.factory.core

import app.ui.layout.LoadingDialog
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import d3.g0.h2

class MediaLoadResultCallback(
    val controller: EqualizerController,
    val mediaList: List<MediaData>,
) : Function2<List<MediaData>?, Throwable?, Unit> {
    override fun invoke(list: List<MediaData>?, ex: Throwable?) {
        // The error path shows a message and dismisses the loading dialog.
        if (ex != null) {
            s3.a.d.d.d(ex)
            controller.context.h2(R.string.error_general)
            try {
                LoadingDialog.dialog?.cancel()
            } catch (th: Throwable) {
                s3.a.d.d.d(th)
            }
            LoadingDialog.dialog = null
        } else {
            if (list != null) {
                // The dialog stays open here; only the error and null-list paths close it.
                MusicPlayerHelper.refreshMedia(mediaList, true, callback = MediaListCallback(6, this))
            } else {
                // A null list with no error only closes the dialog.
                try {
                    LoadingDialog.dialog?.cancel()
                } catch (th: Throwable) {
                    s3.a.d.d.d(th)
                }
                LoadingDialog.dialog = null
            }
        }
    }
}
