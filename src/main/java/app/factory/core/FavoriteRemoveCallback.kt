/*
 * Handles the result of removing tracks from favorites. On failure it passes the error to the
 * callback, shows an error toast and logs it. On success it optionally shows a success toast and
 * clears the favorite flag on loaded tracks whose ids were removed. It then posts the removal to
 * the view model, calls back with null, and refreshes widgets if the current track was among those
 * removed.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.util.toSparseArray
import app.widget.WidgetUpdater
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

class FavoriteRemoveCallback(
    val controller: EqualizerController,
    val callback: ((Throwable?) -> Unit)?,
    val showMessage: Boolean,
    val media: List<MediaData>,
    val mainViewModel: MainViewModel,
) : Function2<List<MediaData>?, Throwable?, Unit> {

    override fun invoke(mediaList: List<MediaData>?, ex: Throwable?) {
        if (ex != null) {
            callback?.invoke(ex)
            controller.showToast(R.string.error_remove_favorite)
            Timber.error(ex)
        } else {
            if (showMessage) {
                controller.showToast(R.string.success_remove_favorite)
            }
            // Keyed by id, so each loaded track is matched by an id lookup instead of a scan of
            // the removed list.
            val removedMediaMap = toSparseArray(media) { it.id }
            MusicPlayerHelper.loadedMediaList.value?.filter { removedMediaMap[it.id] != null }?.forEach {
                it.isFavorite = false
            }
            mainViewModel.favoriteUpdate.postValue(Pair(media, MediaUpdateType.REMOVED))
            callback?.invoke(null)
            // The refresh runs once for each removed entry equal to the current track, so
            // duplicates in media refresh more than once.
            media.forEach {
                if (it == MusicPlayerHelper.currentMedia.value) {
                    WidgetUpdater.refreshWidgets(context = controller.context)
                }
            }
        }
    }
}
