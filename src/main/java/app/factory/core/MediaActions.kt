package app.factory.core

import android.content.Context
import app.artist.ArtistInteractor
import app.di.factory.download.DownloadLauncher
import app.di.factory.session.ContextUseCase
import app.media.MediaUseCase
import app.playlist.PlaylistInteractor
import app.search.SearchInteractor
import app.usecase.album.CustomAlbumUseCase
import app.usecase.artist.ArtistUseCase
import app.util.showToast as toast
import app.util.showToastText as toastText
import app.utils.rating.ui.LazyHolder
import app.view.base.Navigator
import dagger.Lazy
import javax.inject.Provider
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.factory.library.listdetails.DetailsDisplayModel
import app.view.base.BaseFragment
import androidx.fragment.app.FragmentActivity
import app.usecase.artist.SaveCustomArtistAction
import app.util.Disposable
import com.code.app.view.main.MainViewModel
import com.code.app.factory.core.MusicPlayerHelper
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber
import app.media.ResetCustomTagsRequest
import app.queue.list.editTags
import app.queue.list.showCreatePlaylist
import app.queue.list.showDetails as showDetailsSheet
import app.ui.layout.LoadingDialog
import com.code.domain.app.model.EqualizerSettings
import unnamed.UnitLambda

/**
 * The media actions of the main activity (MainActivitySubcomponent.createFactory builds it): the app's context, the
 * navigator and the use cases the actions run, each held lazily and created on first use.
 */
class MediaActions(
    private val contextProvider: Provider<Context>,
    @JvmField val navigator: Lazy<Navigator>,
    val mediaInfoLoader: Lazy<LazyHolder<ContextUseCase>>,
    val mediaInteractor: Lazy<LazyHolder<MediaUseCase>>,
    val mediaTagInteractor: Lazy<LazyHolder<SearchInteractor>>,
    val artistInteractor: Lazy<LazyHolder<ArtistInteractor>>,
    @JvmField val playlistInteractor: Lazy<LazyHolder<PlaylistInteractor>>,
    val albumInteractor: Lazy<LazyHolder<CustomAlbumUseCase>>,
    val artistUseCase: Lazy<LazyHolder<ArtistUseCase>>,
    @JvmField val downloadHelper: Lazy<LazyHolder<DownloadLauncher>>
) : Disposable {
    val context: Context get() = contextProvider.get()

    /** The artwork lookups (artist pictures) run on the artist interactor. */
    val artworkInteractor: Lazy<LazyHolder<ArtistInteractor>> get() = artistInteractor

    /** Releases the use cases created so far (MainActivity.onDestroy). */
    override fun destroy() {
        listOf(mediaInfoLoader, mediaInteractor, mediaTagInteractor, artistInteractor, playlistInteractor,
            albumInteractor, artistUseCase, downloadHelper).forEach { it.get().release() }
    }

    fun showToast(textResId: Int) = context.toast(textResId)

    /** Result of a play or enqueue request: an empty list means nothing could be played. */
    fun playFile(mediaList: List<MediaData>) {
        if (mediaList.isEmpty()) showToast(R.string.error_list_empty)
    }

    /**
     * Opens the details list of listModel over containerId (on the back stack); once the new fragment is created,
     * ListDetailsBinder hands it the model. The screen is created by class name through the manager's factory.
     */
    @JvmOverloads
    fun showListFragment(
        parent: BaseFragment,
        listModel: DetailsDisplayModel,
        containerId: Int,
        fragmentManager: FragmentManager = parent.parentFragmentManager
    ) {
        val fragment = fragmentManager.fragmentFactory.instantiate(
            Fragment::class.java.classLoader!!, LIST_DETAILS_FRAGMENT
        )
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: android.os.Bundle?) {
                if (f !== fragment) return
                fm.unregisterFragmentLifecycleCallbacks(this)
                ListDetailsBinder(this@MediaActions, listModel, containerId).invoke(f)
            }
        }, false)
        navigator.get().navigate(fragmentManager, fragment, containerId)
    }

    fun showListModel(parent: BaseFragment, listModel: DetailsDisplayModel, containerId: Int) =
        showListFragment(parent, listModel, containerId)

    /** Flips the track's favorite flag and saves it (MediaActionsSelection.kt); showMessage adds the success toast. */
    fun toggleFavorite(mainViewModel: MainViewModel, mediaData: MediaData, showMessage: Boolean) =
        if (mediaData.isFavorite) removeFavorites(mainViewModel, listOf(mediaData), showMessage)
        else addFavorites(mainViewModel, listOf(mediaData), showMessage)

    /**
     * A list's actions (the details screen's options): play, shuffle, add up next, queue and add to a playlist,
     * for the list's tracks, and for a playlist its track order. showTitle puts the list's title at the top of the sheet.
     */
    fun showMediaActions(fragment: BaseFragment, mainViewModel: MainViewModel, listModel: DetailsDisplayModel, showTitle: Boolean) {
        val activity = fragment.activity ?: return
        val mediaList: List<MediaData> = ArrayList(listModel.dataList)
        if (mediaList.isEmpty()) {
            showToast(R.string.error_list_empty)
            return
        }
        val sheetView = MediaThemeUtils.createSheetView(activity)
        if (showTitle) sheetView.setMessage(listModel.title, 1)
        sheetView.addButtonRes(R.string.action_play_now, R.drawable.ic_play_outline) { MusicPlayerHelper.playList(fragment, mediaList, 0, true) }
            .addButtonRes(R.string.action_shuffle, R.drawable.ic_shuffle_trans_24dp) {
                MusicPlayerHelper.playList(fragment, mediaList, null, true, true)
            }
            .addButtonRes(R.string.action_add_up_next, R.drawable.ic_playlist_play_black_24dp) { updateMediaListDirect(fragment, mediaList, true) }
            .addButtonRes(R.string.action_queue, R.drawable.ic_queue_music_black_24dp) { updateMediaList(fragment, mediaList, true) }
            .addButtonRes(R.string.action_add_to_playlist, R.drawable.ic_playlist_add_black_24dp) {
                showPlaylistPicker(fragment, mainViewModel, mediaList)
            }
        // An album's or an artist's own name and cover (the info editor).
        when (val model = listModel.model) {
            is MediaAlbum -> sheetView.addButtonRes(R.string.action_edit_info, R.drawable.ic_mode_edit_black_24dp,
                listener = unnamed.ViewClickHandler4(7, this, activity, mainViewModel, model))
            is MediaArtist -> sheetView.addButtonRes(R.string.action_edit_info, R.drawable.ic_mode_edit_black_24dp,
                listener = unnamed.ViewClickHandler4(6, this, activity, mainViewModel, model))
        }
        // A playlist's tracks can be put in an order of its own (the track-order editor); a stored playlist (not a
        // smart one, not the favourites) can be edited (the playlist editor) or deleted, after a confirmation.
        val playlist = listModel.model
        if (playlist is MediaPlaylist) {
            sheetView.addButtonRes(R.string.title_media_list_sort, R.drawable.ic_list_black_24dp,
                listener = unnamed.ViewClickHandler(16, this, fragment, listModel))
            if (!playlist.isSmartPlaylist && !playlist.isFavoriteList) {
                sheetView.addButtonRes(R.string.action_edit_playlist, R.drawable.ic_mode_edit_black_24dp,
                    listener = unnamed.ViewClickHandler(18, this, fragment, playlist))
                sheetView.addButtonRes(R.string.action_delete, R.drawable.ic_delete_black_24dp,
                    listener = unnamed.ViewClickHandler4(5, this, activity, mainViewModel, listModel))
            }
        }
        sheetView.show(null)
    }

    /**
     * One track's options: play now, add up next, queue, add to a playlist, remove from playlist (when given),
     * share and delete (after a confirmation). containerId is where the list screen opens further screens; this
     * sheet opens none.
     */
    fun showMediaOptions(
        fragment: BaseFragment,
        mainViewModel: MainViewModel,
        mediaData: MediaData,
        @Suppress("UNUSED_PARAMETER") containerId: Int,
        playlist: MediaPlaylist?
    ) {
        val activity = fragment.activity ?: return
        val mediaList = listOf(mediaData)
        val sheetView = MediaThemeUtils.createSheetView(activity).setMessage(mediaData.title, 1)
        sheetView.addButtonRes(R.string.action_play_now, R.drawable.ic_play_outline) { MusicPlayerHelper.playList(fragment, mediaList, 0, true) }
            .addButtonRes(R.string.action_add_up_next, R.drawable.ic_playlist_play_black_24dp) { updateMediaListDirect(fragment, mediaList, true) }
            .addButtonRes(R.string.action_queue, R.drawable.ic_queue_music_black_24dp) { updateMediaList(fragment, mediaList, true) }
            .addButtonRes(R.string.action_add_to_playlist, R.drawable.ic_playlist_add_black_24dp) {
                showPlaylistPicker(fragment, mainViewModel, mediaList)
            }
        if (playlist != null) {
            sheetView.addButtonRes(R.string.action_remove_from_playlist, R.drawable.ic_remove_circle_outline_black_24dp) {
                removeFromPlaylist(fragment, mainViewModel, mediaList, playlist)
            }
        }
        sheetView.addButtonRes(R.string.action_share, R.drawable.ic_share_24px) { shareFiles(activity, mediaList) }
            .addButtonRes(R.string.action_delete, R.drawable.ic_delete_black_24dp) { confirmDeleteMedia(activity, mediaList) }
            .show(null)
    }

    /**
     * "Edit lyrics": opens the lyrics editor app of the remote config (musicLyricsAppPkg) when it is installed,
     * otherwise its store page. Without an activity nothing opens.
     */
    fun openLyricsApp(fragment: BaseFragment, media: MediaData) {
        val activity = fragment.activity ?: return
        val appPackage = app.config.AppConfigManager.getConfig().musicLyricsAppPkg
        val intent = activity.packageManager.getLaunchIntentForPackage(appPackage)
            ?: android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(
                "https://play.google.com/store/apps/details?id=" + appPackage +
                    "&referrer=utm_source%3Dsocial%26utm_medium%3Dsampleapppromote"))
        try {
            activity.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            app.logging.Timber.error(e)
            showToast(R.string.error_no_activity_handler)
        }
    }

    /**
     * Gives the track its own equalizer settings (null: back to the global ones), saves the track and applies the
     * equalizer again (the playing track's own settings win over the global ones).
     */
    fun saveEqualizer(media: MediaData, settings: EqualizerSettings?) {
        media.equalizerSettings = settings
        // The playing song may be held as another copy of the same track (the library reloads): it takes them too.
        MusicPlayerHelper.currentMedia.value?.takeIf { it == media }?.equalizerSettings = settings
        MediaRepository.updateMedia(listOf(media)) {
            // The song's own settings were applied as the current ones: removing them brings the saved global ones back.
            if (settings == null) LoadEqualizerSettingsJob()()
            MusicPlayerHelper.refreshEqualizer(true)
            showToast(if (settings != null) R.string.message_saved_song_equalizer else R.string.message_removed_song_equalizer)
        }
    }

    /** Downloads the cloud track to the device (the download launcher asks for storage and drive sign-in first). */
    fun downloadMedia(media: MediaData, fragment: Fragment) = downloadHelper.get().build().downloadMedia(media, fragment)

    /** Opens the tag editor on a copy of the track. */
    fun openMusicEditor(fragment: BaseFragment, media: MediaData) = editTags(fragment, media)

    /** A sheet with the track's details. */
    fun showDetails(fragment: BaseFragment, media: MediaData) = showDetailsSheet(fragment as Fragment, media)

    /** Shares the track's file with another app. */
    fun shareMedia(activity: FragmentActivity, media: MediaData) = shareFiles(activity, listOf(media))

    /** Drops the tags edited in the app, with a progress dialog until it is done; the tracks are posted as UPDATED. */
    fun resetTagsWithProgress(activity: FragmentActivity, mediaList: List<MediaData>) {
        LoadingDialog.showWithCancel(activity, activity.getString(R.string.message_saving), false, UnitLambda.SLOT_0)
        mediaInteractor.get().build().executeWithCallback<List<MediaData>>(ResetCustomTagsRequest(mediaList)) { saved, error ->
            LoadingDialog.dismiss()
            if (error != null) {
                Timber.error(error)
                showToast(R.string.error_saving_media_tags)
            } else {
                MusicPlayerHelper.mediaUpdate.postValue((saved ?: mediaList) to MediaUpdateType.UPDATED)
                showToast(R.string.message_reset_tags_success)
            }
        }
    }

    companion object {
        private const val LIST_DETAILS_FRAGMENT = "app.factory.library.listdetails.ListDetailsFragment"

        @JvmStatic fun showListModel(actions: MediaActions, parent: BaseFragment, listModel: DetailsDisplayModel, containerId: Int) =
            actions.showListModel(parent, listModel, containerId)

        @JvmStatic fun showToast(actions: MediaActions, textResId: Int) = actions.showToast(textResId)

        @JvmStatic fun showToastText(actions: MediaActions, text: CharSequence) = actions.context.toastText(text)

        // Static forms of the queue and playlist actions (MediaActionsQueue.kt) for the click handlers; the last
        // argument is the default-argument mask of their callers and is not read.
        @JvmStatic @JvmName("updateMediaList\$default") fun updateMediaList(actions: MediaActions, fragment: BaseFragment,
            mediaList: List<MediaData>, showResult: Boolean, onDone: ((Throwable?) -> Unit)?, @Suppress("UNUSED_PARAMETER") mask: Int) =
            actions.updateMediaList(fragment, mediaList, showResult, onDone)

        @JvmStatic @JvmName("updateMediaListDirect\$default") fun updateMediaListDirect(actions: MediaActions, fragment: BaseFragment,
            mediaList: List<MediaData>, showResult: Boolean, onDone: ((Throwable?) -> Unit)?, @Suppress("UNUSED_PARAMETER") mask: Int) =
            actions.updateMediaListDirect(fragment, mediaList, showResult, onDone)

        @JvmStatic fun showPlaylistPickerDefault(actions: MediaActions, fragment: BaseFragment, mainViewModel: MainViewModel,
            mediaList: List<MediaData>, onDone: ((Throwable?) -> Unit)?, @Suppress("UNUSED_PARAMETER") mask: Int) =
            actions.showPlaylistPicker(fragment, mainViewModel, mediaList, onDone)

        @JvmStatic fun enqueueMedia(actions: MediaActions, mainViewModel: MainViewModel, mediaList: List<MediaData>,
            showResult: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int) = actions.enqueueMedia(mainViewModel, mediaList, showResult)

        @JvmStatic fun resetTags(actions: MediaActions, fragment: BaseFragment, mediaList: List<MediaData>) =
            actions.resetTags(fragment, mediaList)

        @JvmStatic fun deleteMedia(actions: MediaActions, activity: FragmentActivity, mediaList: List<MediaData>) =
            actions.deleteMedia(activity, mediaList)

        @JvmStatic fun shareFiles(actions: MediaActions, activity: FragmentActivity, mediaList: List<MediaData>) =
            actions.shareFiles(activity, mediaList)

        // Static forms with the callers' default-argument mask: a set bit gives that parameter its default (the
        // selection nothing, showMessage true); onDone is always left to its default (none) by the callers.
        @JvmStatic @JvmName("openFragment\$default") fun openFragmentDefault(actions: MediaActions, parent: BaseFragment,
            selected: List<MediaData>?, editPlaylist: MediaPlaylist?, mask: Int) =
            actions.showCreatePlaylist(parent, if (mask and 2 != 0) null else selected, if (mask and 4 != 0) null else editPlaylist)

        /** removeFromPlaylist for the Java dispatchers. */
        @JvmStatic fun removeFromPlaylist(actions: MediaActions, fragment: BaseFragment, mainViewModel: MainViewModel,
            mediaList: List<MediaData>, playlist: MediaPlaylist) = actions.removeFromPlaylist(fragment, mainViewModel, mediaList, playlist)

        @JvmStatic @JvmName("removeFavorites\$default") fun removeFavoritesDefault(actions: MediaActions, mainViewModel: MainViewModel,
            mediaList: List<MediaData>, showMessage: Boolean, @Suppress("UNUSED_PARAMETER") onDone: ((Throwable?) -> Unit)?, mask: Int) =
            actions.removeFavorites(mainViewModel, mediaList, mask and 4 != 0 || showMessage)

        @JvmStatic @JvmName("addFavoritesWithDefault\$default") fun addFavoritesWithDefault(actions: MediaActions,
            mainViewModel: MainViewModel, mediaList: List<MediaData>, showMessage: Boolean, mask: Int) =
            actions.addFavorites(mainViewModel, mediaList, mask and 4 != 0 || showMessage)

        /** Saves the artist's new name and cover (keyed by its original name) and applies the result. */
        @JvmStatic fun updateArtist(
            actions: MediaActions,
            viewModel: MainViewModel,
            artist: MediaArtist,
            name: String,
            cover: String?,
            coverDeleted: Boolean
        ) = actions.artistUseCase.get().build().executeWithCallback(
            SaveCustomArtistAction(artist.mediaList.firstOrNull()?.artistOriginalName ?: artist.name, name, cover),
            callback = ArtistUpdateCallback(artist, name, cover, coverDeleted, viewModel)
        )
    }
}

/** The use case a [LazyHolder] holds, created on first use. */
fun <T : Disposable> LazyHolder<T>.build(): T = getOrCreate()

fun updateArtist(
    actions: MediaActions,
    viewModel: MainViewModel,
    artist: MediaArtist,
    name: String,
    cover: String?,
    coverDeleted: Boolean
) = MediaActions.updateArtist(actions, viewModel, artist, name, cover, coverDeleted)

/** The use case that looks up artwork, created on first use. */
fun LazyHolder<ArtistInteractor>.artworkUseCase(): ArtistInteractor = getOrCreate()
