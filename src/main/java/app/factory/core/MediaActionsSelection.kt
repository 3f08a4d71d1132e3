package app.factory.core

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.drive.files.MediaRepository as MediaStoreRepository
import app.logging.Timber
import app.media.AddFavoritesRequest
import app.media.DeleteMediaListRequest
import app.media.RemoveFavoritesRequest
import app.media.ResetCustomTagsRequest
import app.view.base.BaseFragment
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import core.usecase.UseCase

/*
 * Actions on a selection of tracks (the list-details screen's selection sheet): favorites, removal from a
 * playlist, sharing, tag reset and deletion. Results are posted where the screens listen for them.
 */

/** Marks the tracks favorite; the change goes to favoriteUpdate as UPDATED (showMessage: a success toast). */
fun MediaActions.addFavorites(mainViewModel: MainViewModel, mediaList: List<MediaData>, showMessage: Boolean = true) =
    saveFavorites(mainViewModel, mediaList, true, showMessage)

/** Clears the tracks' favorite flag; the change goes to favoriteUpdate as UPDATED (showMessage: a success toast). */
fun MediaActions.removeFavorites(mainViewModel: MainViewModel, mediaList: List<MediaData>, showMessage: Boolean = true) =
    saveFavorites(mainViewModel, mediaList, false, showMessage)

private fun MediaActions.saveFavorites(
    mainViewModel: MainViewModel,
    mediaList: List<MediaData>,
    favorite: Boolean,
    showMessage: Boolean
) {
    val request: UseCase<MediaStoreRepository> =
        if (favorite) AddFavoritesRequest(mediaList) else RemoveFavoritesRequest(mediaList)
    mediaInteractor.get().build().executeWithCallback<Any>(request) { _, error ->
        if (error != null) {
            Timber.error(error)
            showToast(if (favorite) R.string.error_add_favorite else R.string.error_remove_favorite)
        } else {
            mediaList.forEach { it.isFavorite = favorite }
            mainViewModel.favoriteUpdate.postValue(mediaList to MediaUpdateType.UPDATED)
            if (showMessage) showToast(if (favorite) R.string.success_add_favorite else R.string.success_remove_favorite)
        }
    }
}

/** Takes the tracks out of the playlist and saves it; on success the playlist is posted as UPDATED. */
fun MediaActions.removeFromPlaylist(
    fragment: BaseFragment,
    mainViewModel: MainViewModel,
    mediaList: List<MediaData>,
    playlist: MediaPlaylist
) {
    val activity = fragment.activity ?: return
    playlist.mediaList.removeAll(mediaList)
    playlist.modifiedAt = System.currentTimeMillis()
    savePlaylist(activity, mainViewModel, playlist, R.string.success_save_playlist) { error ->
        if (error == null) {
            mainViewModel.playlistUpdate.postValue(arrayListOf(playlist) to MediaUpdateType.UPDATED)
        }
    }
}

/**
 * Shares the tracks that the media store knows (by their content uri); cloud files and files outside the
 * media store cannot be handed to another app and are left out.
 */
fun MediaActions.shareFiles(activity: FragmentActivity, mediaList: List<MediaData>) {
    val uris = ArrayList<Uri>(mediaList.filter { !it.isCloudFile && it.mediaStoreSupported }.map {
        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it.id.toLong())
    })
    if (uris.isEmpty()) {
        showToast(R.string.error_general)
        return
    }
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        type = "audio/*"
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)))
}

/** Drops the tags edited in the app, back to the files' own; the tracks are posted as UPDATED. */
fun MediaActions.resetTags(fragment: BaseFragment, mediaList: List<MediaData>) {
    mediaInteractor.get().build().executeWithCallback<List<MediaData>>(ResetCustomTagsRequest(mediaList)) { saved, error ->
        if (error != null) {
            Timber.error(error)
            showToast(R.string.error_saving_media_tags)
        } else {
            MusicPlayerHelper.mediaUpdate.postValue((saved ?: mediaList) to MediaUpdateType.UPDATED)
            if (fragment.isAdded) showToast(R.string.success_save_media_tags)
        }
    }
}

/** Asks for confirmation; the files are deleted only from its delete button. */
fun MediaActions.confirmDeleteMedia(activity: FragmentActivity, mediaList: List<MediaData>) {
    MediaThemeUtils.createSheetView(activity)
        .setMessage(activity.getString(R.string.message_delete_files))
        .addButtonRes(R.string.action_delete, R.drawable.ic_delete_black_24dp) { deleteMedia(activity, mediaList) }
        .addSpace(16f)
        .show(null)
}

/** Deletes the tracks and their files; the tracks are posted as REMOVED. */
fun MediaActions.deleteMedia(activity: FragmentActivity, mediaList: List<MediaData>) {
    mediaInteractor.get().build().executeWithCallback<Any>(DeleteMediaListRequest(mediaList)) { _, error ->
        if (error != null) {
            Timber.error(error)
            showToast(R.string.error_delete_media)
        } else {
            MusicPlayerHelper.mediaUpdate.postValue(mediaList to MediaUpdateType.REMOVED)
            if (!activity.isFinishing) showToast(R.string.success_delete_media)
        }
    }
}
