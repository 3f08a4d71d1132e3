/*
 * Continues an artist cover lookup. A found string is sent as an ImageAction to the media tag
 * interactor, with an ImageDownloadCallback wrapping this object. A null result closes the shared
 * loading dialog and shows a not-found toast. The error argument is never read, so only a null
 * string selects the failure branch.
 */
package app.factory.core

import app.util.showToast
import androidx.fragment.app.FragmentActivity
import app.ui.layout.LoadingDialog
import com.code.app.view.main.MainViewModel
import core.usecase.BaseUseCase
import com.code.domain.app.model.MediaArtist
import app.search.ImageAction
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.jvm.internal.Lambda
import app.logging.Timber

class ArtistCoverCallback(
    val actions: MediaActions,
    val activity: FragmentActivity,
    val mainViewModel: MainViewModel,
    val artist: MediaArtist
) : Lambda<Unit>(2), Function2<String?, Throwable?, Unit> {
    val mediaActions: MediaActions get() = actions

    override fun invoke(
        s: String?,
        e: Throwable?
    ) {
        if (s != null) {
            actions.mediaTagInteractor.get().build().executeWithCallback(
                ImageAction(s),
                callback = ImageDownloadCallback(
                    this
                )
            )
        } else {
            // Cancelling is guarded so a dismissal failure is only logged, and the shared dialog
            // reference is cleared afterwards either way.
            try {
                LoadingDialog.dialog?.cancel()
            } catch (error: Throwable) {
                Timber.error(error)
            }
            LoadingDialog.dialog = null
            activity.showToast(R.string.error_artist_cover_not_found)
        }
    }
}
