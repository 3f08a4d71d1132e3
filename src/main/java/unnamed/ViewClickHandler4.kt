/*
 * Runs one of thirteen media actions on a click, chosen by kind, and casts owner and the three
 * captured values to what that action needs. The role of each captured value changes from kind to
 * kind. Most kinds call static MediaActions helpers such as the playlist picker, list updates or
 * tag reset. Kinds 5 and 11 build a confirmation sheet whose button carries a new ViewClickHandler
 * made from the same values. Kinds 6 and 7 open EditInfoFragment with preset arguments and attach
 * a save listener. Kind 4 requests artist artwork behind a loading dialog.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.code.app.sheetview.SheetView
import app.view.base.BaseFragment
import app.ui.layout.LoadingDialog
import app.factory.core.AlbumEditListener
import app.factory.core.ArtistCoverCallback
import app.factory.core.ArtistEditListener
import app.factory.core.MediaActions
import app.factory.core.artworkUseCase
import app.factory.core.MediaThemeUtils
import app.search.info.EditInfoFragment
import app.factory.library.listdetails.DetailsDisplayModel
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment
import com.code.common.CollectionUtils
import core.usecase.BaseUseCase
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import app.drive.files.ArtworkDataHolder
import app.artist.ArtistDataSource
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.io.Serializable
import java.util.LinkedList
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Click handler for media actions; [kind] selects the action run with the captured values. */
class ViewClickHandler4(
   @JvmField val kind: Int,
   @JvmField val owner: Any?,
   @JvmField val captured0: Any?,
   @JvmField val captured1: Any?,
   @JvmField val captured2: Any?
) : Lambda<Unit>(1), Function1<View, Unit> {

   @Suppress("UNCHECKED_CAST")
   override fun invoke(view: View) {
      // The icon is used only by the sheet buttons of kinds 5 and 11.
      val deleteIcon: Int = R.drawable.ic_delete_black_24dp
      when (kind) {
         // Only owner and captured2, the selected items, are read here; the action sheet is
         // dismissed before queuing and the selection is cleared after it.
         0 -> {
            val fragment = owner as CloudFileListFragment
            fragment.dismissActionSheet()
            MediaActions.enqueueMedia(fragment.getMediaActions(), fragment.mainViewModelDelegate.value as MainViewModel,
               captured2 as List<MediaData>, false, 4)
            fragment.clearSelection()
         }
         1 -> {
            // captured2 is an optional no-argument function run after the update; null skips it.
            // Kind 2 takes the same values but calls updateMediaListDirect.
            MediaActions.updateMediaList(owner as MediaActions, captured0 as BaseFragment, captured1 as LinkedList<MediaData>, true, null, 8)
            (captured2 as Function0<*>?)?.invoke()
         }
         2 -> {
            MediaActions.updateMediaListDirect(owner as MediaActions, captured0 as BaseFragment, captured1 as LinkedList<MediaData>, true, null, 8)
            (captured2 as Function0<*>?)?.invoke()
         }
         3 -> {
            // Kinds 3, 8, 9 and 12 all open the picker and differ only in how the list is given: a
            // LinkedList here, a Ref holder, a plain list, or one item.
            MediaActions.showPlaylistPickerDefault(owner as MediaActions, captured0 as BaseFragment, captured1 as MainViewModel,
               captured2 as LinkedList<MediaData>, null, 8)
         }
         4 -> {
            val actions = owner as MediaActions
            // Here the artist is captured0 and the activity captured1, the reverse of kinds 5 to
            // 7.
            val activity = captured1 as androidx.fragment.app.FragmentActivity
            val mainViewModel = captured2 as MainViewModel
            val artist = captured0 as MediaArtist
            val message = activity.getString(R.string.message_downloading)
            // The loading dialog is shown before the artwork request starts; ArtistCoverCallback
            // gets the actions, activity, view model and artist to handle the result.
            LoadingDialog.showWithCancel(activity, message, false, UnitLambda.SLOT_11)
            (actions.artworkInteractor.get().artworkUseCase() as BaseUseCase<ArtworkDataHolder>)
               .execute(ArtistDataSource(artist.name), null, ArtistCoverCallback(actions, activity, mainViewModel, artist))
         }
         5 -> {
            val actions = owner as MediaActions
            val activity = captured0 as androidx.fragment.app.FragmentActivity
            val mainViewModel = captured1 as MainViewModel
            // captured2 must be a DetailsDisplayModel that wraps a MediaPlaylist, or the cast
            // fails.
            val playlist = (captured2 as DetailsDisplayModel).model as MediaPlaylist
            val sheetView = MediaThemeUtils.createSheetView(activity)
            val message = activity.getString(R.string.message_delete_playlist, playlist.name)
            SheetView.setMessageDefault(sheetView, message, false, null, null, null, 30)
            // Deleting is left to the button's ViewClickHandler of kind 13, which captures the
            // playlist and view model.
            SheetView.addButtonResDefault(sheetView, R.string.action_delete, deleteIcon, false, null, null, null, null, null, null,
               ViewClickHandler(13, actions, playlist, mainViewModel), 508)
            sheetView.addSpace(16.0f)
            sheetView.show(null)
         }
         6 -> {
            val actions = owner as MediaActions
            val activity = captured0 as androidx.fragment.app.FragmentActivity
            val mainViewModel = captured1 as MainViewModel
            val artist = captured2 as MediaArtist
            val fragmentManager = activity.supportFragmentManager
            val className = EditInfoFragment::class.java.name
            val bundle = Bundle()
            bundle.putString("preset_name", artist.name)
            // The artist editor uses type "artist", while the album branch uses "master" with the
            // same keys.
            bundle.putString("preset_type", "artist")
            val artistArt = artist.artistArt
            // The cover key is added only when the artist has art, so the editor may get no cover.
            if (artistArt != null) {
               bundle.putSerializable("preset_cover", artistArt as Serializable)
            }
            val classLoader = Fragment::class.java.classLoader!!
            // The fragment is built through the manager's fragmentFactory, and its arguments are
            // set before show.
            val fragment = fragmentManager.fragmentFactory.instantiate(classLoader, className)
            fragment.arguments = bundle
            val editor = fragment as EditInfoFragment
            editor.show(activity.supportFragmentManager, "simple_editor")
            // DialogFragment.show only commits a transaction, so setting the listener right after
            // it still comes before the dialog appears.
            editor.saveListener = ArtistEditListener(actions, mainViewModel, artist)
         }
         7 -> {
            val actions = owner as MediaActions
            val activity = captured0 as androidx.fragment.app.FragmentActivity
            val mainViewModel = captured1 as MainViewModel
            val album = captured2 as MediaAlbum
            val fragmentManager = activity.supportFragmentManager
            val className = EditInfoFragment::class.java.name
            val bundle = Bundle()
            bundle.putString("preset_name", album.title)
            bundle.putString("preset_type", "master")
            val coverImage = album.coverImage
            if (coverImage != null) {
               bundle.putSerializable("preset_cover", coverImage as Serializable)
               // The default cover is stored only together with a cover image, never on its own.
               bundle.putSerializable("preset_cover_default", album.coverDefault as Serializable)
            }
            val classLoader = Fragment::class.java.classLoader!!
            val fragment = fragmentManager.fragmentFactory.instantiate(classLoader, className)
            fragment.arguments = bundle
            val editor = fragment as EditInfoFragment
            editor.show(activity.supportFragmentManager, "simple_editor")
            editor.saveListener = AlbumEditListener(actions, album, mainViewModel)
         }
         8 -> {
            MediaActions.showPlaylistPickerDefault(owner as MediaActions, captured0 as BaseFragment, captured1 as MainViewModel,
               (captured2 as Ref.ObjectRef<*>).element as List<MediaData>, null, 8)
         }
         9 -> {
            MediaActions.showPlaylistPickerDefault(owner as MediaActions, captured0 as BaseFragment, captured1 as MainViewModel,
               captured2 as List<MediaData>, null, 8)
         }
         10 -> {
            // The single captured media is wrapped in a one-item list; captured1 is the fragment
            // in this branch.
            MediaActions.resetTags(owner as MediaActions, captured1 as BaseFragment, CollectionUtils.listOf(arrayOf(captured0 as MediaData)))
         }
         11 -> {
            val actions = owner as MediaActions
            // The activity comes from captured2 here, and captured1 is not used.
            val activity = captured2 as androidx.fragment.app.FragmentActivity
            val media = captured0 as MediaData
            val sheetView = MediaThemeUtils.createSheetView(activity)
            // A cloud file is described by its title and drive name, and a local file by its url;
            // the button label switches between remove and delete to match.
            val message = if (media.isCloudFile) {
               activity.getString(R.string.message_remove_cloud_file, media.title, media.cloudDriveName)
            } else {
               activity.getString(R.string.message_delete_file, media.url)
            }
            SheetView.setMessageDefault(sheetView, message, false, null, null, null, 30)
            SheetView.addButtonResDefault(sheetView,
               if (media.isCloudFile) R.string.action_remove else R.string.action_delete, deleteIcon, false, null,
               null, null, null, null, null, ViewClickHandler(11, actions, activity, media), 508)
            sheetView.addSpace(16.0f)
            sheetView.show(null)
         }
         12 -> {
            MediaActions.showPlaylistPickerDefault(owner as MediaActions, captured0 as BaseFragment, captured1 as MainViewModel,
               CollectionUtils.listOf(arrayOf(captured2 as MediaData)), null, 8)
         }
         else -> throw NullPointerException()
      }
   }
}
