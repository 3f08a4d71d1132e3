package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.factory.core.MediaActions
import app.factory.core.MediaUpdateType
import app.factory.core.addFavorites
import app.factory.core.showPlaylistPicker
import app.factory.core.confirmDeleteMedia
import app.factory.core.removeFavorites
import app.factory.core.removeFromPlaylist
import app.factory.core.resetTags
import app.factory.core.shareFiles
import app.factory.library.listdetails.DetailsDisplayModel
import app.factory.library.listdetails.ListDetailsFragment
import app.view.base.BaseFragment
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist

/*
 * Actions of the list-details screen (ListDetailsFragment), told apart by kind as the screen builds them.
 */

/** 0: runs after a double-tapped track started playing (the interstitial). */
class FragmentAction(private val kind: Int, private val fragment: ListDetailsFragment) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.showAds()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

/** 0: favorite updates (onFavoriteUpdated); 1: media updates (onMediaUpdated). */
class FragmentUpdateObserver(
    private val kind: Int,
    private val fragment: ListDetailsFragment
) : Observer<Pair<List<MediaData>, MediaUpdateType>> {
    override fun onChanged(value: Pair<List<MediaData>, MediaUpdateType>) {
        when (kind) {
            0 -> fragment.onFavoriteUpdated(value)
            1 -> fragment.onMediaUpdated(value)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

/** 10: plays the selected tracks; 11: plays them shuffled. Selection mode is left first. */
class PlaybackSelectionAction(
    private val kind: Int,
    private val fragment: ListDetailsFragment,
    private val selection: List<MediaData>
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.exitSelectionMode()
        when (kind) {
            10 -> MusicPlayerHelper.playList(fragment, selection, 0) { fragment.showAds() }
            11 -> MusicPlayerHelper.playList(fragment, selection, null, true, true) { fragment.showAds() }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

/** 9: adds the selected tracks to a playlist the user picks. */
class PlaylistPickerAction(
    private val kind: Int,
    private val actions: MediaActions,
    private val fragment: BaseFragment,
    private val mainViewModel: MainViewModel,
    private val selection: List<MediaData>
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            9 -> actions.showPlaylistPicker(fragment, mainViewModel, selection)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

/**
 * 3: removes the selection from favorites; 4: removes it from the shown playlist; 5 and 6: adds it to
 * favorites (5 from a playlist, 6 from any other list).
 */
class PlaylistSelectionAction(
    private val kind: Int,
    private val actions: MediaActions,
    private val listModel: DetailsDisplayModel,
    private val mainViewModel: MainViewModel,
    private val selection: List<MediaData>,
    private val fragment: BaseFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            3 -> actions.removeFavorites(mainViewModel, selection)
            4 -> actions.removeFromPlaylist(fragment, mainViewModel, selection, listModel.model as MediaPlaylist)
            5, 6 -> actions.addFavorites(mainViewModel, selection)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

/** 12: the selection sheet closed after an action: selection mode ends. */
class SelectionCallback(private val kind: Int, private val fragment: ListDetailsFragment) : () -> Unit {
    override fun invoke() {
        when (kind) {
            12 -> fragment.exitSelectionMode()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

/**
 * 19: shares the selected files; 20: resets their tags to the file's own; 21: asks for confirmation,
 * then deletes them. owner is the activity for 19 and 21 and the fragment for 20.
 */
class SelectionMenuAction(
    private val kind: Int,
    private val actions: MediaActions,
    private val owner: Any,
    private val selection: List<MediaData>
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            19 -> actions.shareFiles(owner as FragmentActivity, selection)
            20 -> actions.resetTags(owner as BaseFragment, selection)
            21 -> actions.confirmDeleteMedia(owner as FragmentActivity, selection)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
