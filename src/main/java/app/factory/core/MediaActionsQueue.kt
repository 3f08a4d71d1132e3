package app.factory.core

import androidx.lifecycle.ViewModelProvider
import app.util.showToastText
import app.view.base.BaseFragment
import app.view.main.picker.dialog.PickerBuilder
import app.view.main.picker.dialog.PickerItem
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * Queue and playlist actions of the media sheets: "add to queue" appends, "add up next" inserts after the playing
 * item, and the playlist picker adds the media to the playlist the user picks.
 */

/** Appends mediaList to the play queue; showResult toasts the success, a failure message is always shown. */
fun MediaActions.updateMediaList(
    fragment: BaseFragment,
    mediaList: List<MediaData>,
    showResult: Boolean = false,
    onDone: ((Throwable?) -> Unit)? = null
) = MusicPlayerHelper.appendToQueue(fragment, mediaList, queueResult(R.string.success_queued, showResult, onDone))

/** Queues mediaList right after the playing item ("add up next"). */
fun MediaActions.updateMediaListDirect(
    fragment: BaseFragment,
    mediaList: List<MediaData>,
    showResult: Boolean = false,
    onDone: ((Throwable?) -> Unit)? = null
) = MusicPlayerHelper.insertIntoQueue(fragment, mediaList, queueResult(R.string.success_add_up_next, showResult, onDone))

/** Appends mediaList to the queue and reports the queued list through playFile (an empty list shows an error). */
@Suppress("UNUSED_PARAMETER")
fun MediaActions.enqueueMedia(mainViewModel: MainViewModel, mediaList: List<MediaData>, showResult: Boolean = false) =
    MusicPlayerHelper.appendToQueue(null, mediaList) { added, error ->
        playFile(if (added) mediaList else emptyList())
        if (added && showResult) showToast(R.string.success_queued)
        else if (!added && error != null) context.showToastText(error)
    }

/**
 * Shows the user's playlists (smart and button lists left out) in a picker; the picked playlist gets mediaList
 * (AddToPlaylistCallback) and onDone receives the save's error or null. Without an activity nothing opens.
 */
fun MediaActions.showPlaylistPicker(
    fragment: BaseFragment,
    mainViewModel: MainViewModel,
    mediaList: List<MediaData>,
    onDone: ((Throwable?) -> Unit)? = null
) {
    val activity = fragment.activity ?: return
    val items = mainViewModel.playlists
        .filter { !it.isSmartPlaylist && !it.isButtonList }
        .map { PickerItem(it.id.toString(), it.name, it, it.thumbnail, description = it.description ?: "") }
    if (items.isEmpty()) {
        showToast(R.string.error_add_to_playlist_no_selection)
        return
    }
    PickerBuilder(items).apply {
        title = activity.getString(R.string.action_add_to_playlist)
        useGridLayout = false
        showSelectedCount = false
    }.show(activity, null, AddToPlaylistCallback(this, activity, mainViewModel, mediaList, mediaList, onDone ?: {}))
}

/** The playlist picker for a screen's media; the MainViewModel is the activity's. Without an activity nothing opens. */
fun MediaActions.addToPlaylist(fragment: BaseFragment, mediaList: List<MediaData>) {
    val activity = fragment.activity ?: return
    val mainViewModel = ViewModelProvider(activity.viewModelStore, fragment.viewModelFactory).get(MainViewModel::class.java)
    showPlaylistPicker(fragment, mainViewModel, mediaList)
}

private fun MediaActions.queueResult(
    successRes: Int,
    showResult: Boolean,
    onDone: ((Throwable?) -> Unit)?
): (Boolean, String?) -> Unit = { added, error ->
    if (added) {
        if (showResult) showToast(successRes)
    } else if (error != null) {
        context.showToastText(error)
    }
    onDone?.invoke(if (added) null else IllegalStateException(error ?: context.getString(R.string.error_general)))
}
