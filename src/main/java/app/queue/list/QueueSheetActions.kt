package app.queue.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.factory.core.CreatePlaylistConfigurer
import app.factory.core.MediaActions
import app.factory.core.MediaEditorClickListener
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.factory.core.build
import app.factory.core.shareFiles
import app.factory.library.createplaylist.CreatePlaylistFragment
import app.factory.library.listdetails.DetailsDisplayModel
import app.view.base.BaseFragment
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R

/*
 * The media actions of the queue's item sheet and toolbar, by the names the queue screen uses,
 * built on MediaActions' own pieces.
 */

/** Downloads the cloud track to the device. */
internal fun MediaActions.download(fragment: Fragment, media: MediaData) =
    downloadHelper.get().build().downloadMedia(media, fragment)

/** Opens the tag editor on a copy of the track. */
internal fun MediaActions.editTags(fragment: Fragment, media: MediaData) {
    val activity = fragment.activity ?: return
    MediaEditorClickListener(this, activity, media).invoke(fragment.requireView())
}

/** Opens the lyrics editor app with the track. */
internal fun MediaActions.editLyrics(fragment: BaseFragment, media: MediaData) = openLyricsApp(fragment, media)

/** A sheet with the track's details: title, artist, album, genres, length, size and location. */
internal fun MediaActions.showDetails(activity: FragmentActivity, media: MediaData) {
    val lines = listOfNotNull(
        media.title, media.singer, media.album, media.genreText?.takeIf { it.isNotEmpty() },
        media.durationString, android.text.format.Formatter.formatShortFileSize(activity, media.size), media.url
    )
    MediaThemeUtils.createSheetView(activity).apply {
        loadThumb(media.thumbnail, R.drawable.ic_default_thumb, true, 5f)
        setMessage(lines.joinToString("\n"))
        addSpace(16f)
    }.show(null)
}

internal fun MediaActions.showDetails(fragment: Fragment, media: MediaData) {
    fragment.activity?.let { showDetails(it, media) }
}

/** Shares the track's file with another app. */
internal fun MediaActions.share(activity: FragmentActivity, media: MediaData) =
    shareFiles(activity, listOf(media))

/** Opens the playlist creation screen with the given tracks selected. */
internal fun MediaActions.saveAsPlaylist(parent: BaseFragment, mediaList: List<MediaData>) =
    showCreatePlaylist(parent, ArrayList(mediaList), null)

/**
 * Opens the playlist creation screen over the main content; once it is created,
 * CreatePlaylistConfigurer hands it the selected tracks (and the playlist being edited).
 */
internal fun MediaActions.showCreatePlaylist(parent: BaseFragment, selected: List<MediaData>?, editPlaylist: MediaPlaylist?) {
    val fragmentManager = parent.activity?.supportFragmentManager ?: return
    val fragment = fragmentManager.fragmentFactory.instantiate(
        Fragment::class.java.classLoader!!, CreatePlaylistFragment::class.java.name
    )
    fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: android.os.Bundle?) {
            if (f !== fragment) return
            fm.unregisterFragmentLifecycleCallbacks(this)
            CreatePlaylistConfigurer(this@showCreatePlaylist, parent, selected, editPlaylist).invoke(f)
        }
    }, false)
    navigator.get().navigate(fragmentManager, fragment, R.id.mainContentOver)
}

/**
 * Opens the details of the track's (first) artist over containerId: the loaded artist when the
 * main view model has it, else one made of the library's tracks by that artist.
 */
internal fun MediaActions.openArtist(parent: BaseFragment, mainViewModel: MainViewModel, media: MediaData, containerId: Int) {
    val name = media.artistList.firstOrNull() ?: return
    val artist = mainViewModel.artists.firstOrNull { it.name == name } ?: MediaArtist(name).apply {
        setSongs((MediaRepository.mediaList.value ?: listOf(media)).filter { name in it.artistList })
    }
    showListModel(parent, DetailsDisplayModel(artist), containerId)
}

/** Opens the details of the track's album (the library's tracks with its album id) over containerId. */
internal fun MediaActions.openAlbum(parent: BaseFragment, media: MediaData, containerId: Int) {
    val albumId = media.albumId ?: return
    val album = MediaAlbum(albumId, media.album ?: "").apply {
        onMediaListChanged((MediaRepository.mediaList.value ?: listOf(media)).filter { it.albumId == albumId })
    }
    showListModel(parent, DetailsDisplayModel(album), containerId)
}
