/*
 * Finishes adding media to favorites. On error it passes the error to the optional callback, shows
 * an error toast and logs it. On success it marks matching entries in MusicPlayerHelper.mediaList
 * as favorites by id. It then either defers to performAction with a MediaListCallback when any
 * item is a cloud file, or posts an ADDED update and calls the callback with null. Finally,
 * widgets refresh when an added item is the current media.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.util.toSparseArray
import com.code.app.view.main.MainViewModel
import app.widget.WidgetUpdater
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.jvm.internal.Lambda
import app.logging.Timber
import unnamed.MediaListCallback

class FavoriteAddCallback(
    private val actions: MediaActions,
    val callback: ((Throwable?) -> Unit)?,
    private val showMessage: Boolean,
    val media: List<MediaData>,
    val mainViewModel: MainViewModel
) : Lambda<Unit>(2), Function2<List<MediaData>?, Throwable?, Unit> {
    override fun invoke(
        list: List<MediaData>?,
        e: Throwable?
    ) {
        if (e != null) {
            callback?.invoke(e)
            MediaActions.showToast(
                actions,
                R.string.error_add_favorite
            )
            Timber.error(e)
        } else {
            if (showMessage) {
                MediaActions.showToast(
                    actions,
                    R.string.success_add_favorite
                )
            }
            // Favorites keyed by media id
            val mediaArray =
                toSparseArray(media, { item: MediaData -> item.id })
            val mediaLiveData =
                MusicPlayerHelper.mediaList.value
            if (mediaLiveData != null) {
                for (data in mediaLiveData) {
                    if (mediaArray[data.id] != null) {
                        data.isFavorite = true
                    }
                }
            }
            // For cloud items, the favoriteUpdate post and the callback are not made in this
            // method.
            if (media.any { s: MediaData -> s.isCloudFile }) {
                MusicPlayerHelper.performAction(
                    block = MediaListCallback(4, this)
                )
            } else {
                mainViewModel.favoriteUpdate.postValue(
                    Pair(media, MediaUpdateType.ADDED)
                )
                callback?.invoke(null)
            }
            // The refresh runs once per added item equal to the current media, so duplicates of it
            // refresh more than once.
            for (data in media) {
                if (data == MusicPlayerHelper.currentMedia.value) {
                    WidgetUpdater.refreshWidgets(
                        actions.context
                    )
                }
            }
        }
    }
}
