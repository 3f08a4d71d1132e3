/*
 * Holds the main screen's state. fetch publishes the main page list through reset, and it first
 * loads the shared media library when that library is empty. The other methods run lyric lookup,
 * artist preloading and media scans through the two injected use cases. Their callbacks update
 * LiveData fields and the in-memory playlists and artists lists. onCleared destroys both use
 * cases.
 */
package com.code.app.view.main

import app.util.runDelayed
import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R


import app.view.base.BaseListViewModel
import app.view.main.tabs.MainItem
import app.view.main.tabs.MainTab
import app.view.main.tabs.saveLastTopArtistListNow
import app.factory.core.MediaRepository
import app.factory.core.MediaUpdateType
import app.di.factory.session.ArtistsLoader
import app.di.factory.session.ContextUseCase
import app.di.factory.session.LyricsFileSource
import app.media.MediaUseCase
import app.media.ScanMediaFilesRequest
import app.promotion.FilePickerHelper
import app.logging.Timber
import javax.inject.Inject

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel @Inject constructor(val context: Context, private val preferences: SharedPreferences) :
    BaseListViewModel<List<MainItem>>() {

    /**
     * This is field-injected after construction, so the constructor and init blocks must not use
     * it.
     */
    @Inject
    lateinit var mediaInteractor: MediaUseCase
    @Inject
    lateinit var contextInteractor: ContextUseCase

    val selectedContentView = MutableLiveData<MainTab>()
    val favoriteUpdate = MutableLiveData<Pair<List<MediaData>, MediaUpdateType>>()
    val playlistUpdate = MutableLiveData<Pair<List<MediaPlaylist>, MediaUpdateType>>()
    val albumUpdate = MutableLiveData<Pair<MediaAlbum, MediaUpdateType>>()
    val artistUpdate = MutableLiveData<Pair<MediaArtist, MediaUpdateType>>()
    /**
     * This becomes true once preloadArtistList has refilled artists, and nothing here resets it to
     * false.
     */
    var artistsLoaded = MutableLiveData<Boolean>()
    val searchQueryUpdate = MutableLiveData<String>()
    /**
     * This class only ever sets it to false, when a scan finishes.
     */
    val scanningTracks = MutableLiveData<Boolean>()

    /**
     * onPlaylistUpdate keeps this list in step, putting each added batch at the front.
     */
    var playlists = ArrayList<MediaPlaylist>()
    var artists = ArrayList<MediaArtist>()
    private val preloadViewList = arrayListOf<MainItem>(
        MainItem(
            R.string.title_player,
        )
    )
    /**
     * Holds the full page order: play queue, player, library.
     */
    private val mainViewList = arrayListOf(
        MainItem(
            R.string.title_play_queue,
            ), MainItem(
            R.string.title_player,
        ), MainItem(
            R.string.title_library,
        )
    )

    /**
     * Measures an object by Java-serializing it and counting the bytes. If obj is not
     * Serializable, writeObject throws NotSerializableException.
     */
    private fun getSize(obj: Any): Long {
        val baos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(baos)
        oos.writeObject(obj)

        return baos.toByteArray().size.toLong()
    }

    // Shows only the player first, then the full set of pages a second later.
    private fun setViewList() {
        reset.value = preloadViewList
        runDelayed(1000) {
            reset.value = mainViewList
        }
    }

    /**
     * Uses the cached media list when it has items. When the list is null or empty, the library is
     * loaded first, and the page list is published from the load callback.
     */
    override fun fetch() {
        val mediaList = MediaRepository.mediaData.value
        if (mediaList.isNullOrEmpty()) {
            MediaRepository.loadMedia {
                setViewList()
            }
        } else {
            setViewList()
        }

    }

    /**
     * Passes the user's external-lyrics-file preference, which defaults to false. Errors are only
     * logged, and result is still called with the original path, so a caller can match each reply
     * to its track.
     */
    fun loadLyric(mp3FilePath: String, result: (String?, path: String) -> Unit) {
        contextInteractor.execute(
            LyricsFileSource(
                mp3FilePath,
                preferences.getBoolean(
                    context.getString(R.string.pref_key_playback_lyrics_prefer_external_file),
                    false
                )
            )
        ) { data: String?, error: Throwable? ->
            error?.let { Timber.d(it) }
            result.invoke(data, mp3FilePath)
        }
    }

    /**
     * reload repeats fetch in full, so the one-second player-only stage runs again.
     */
    override fun reload() {
        fetch()
    }

    override fun onCleared() {
        mediaInteractor.destroy()
        contextInteractor.destroy()
    }

    /**
     * ADDED inserts the batch at index 0 in its given order, so [a, b] added to [c] gives [a, b,
     * c]. REMOVED drops every element equal to one in the batch. Other types are ignored. The
     * destructured names shadow the field, hence this.playlists.
     */
    fun onPlaylistUpdate(data: Pair<List<MediaPlaylist>, MediaUpdateType>) {
        val (playlists, type) = data
        when (type) {
            MediaUpdateType.ADDED -> {
                this.playlists.addAll(0, playlists)
            }
            MediaUpdateType.REMOVED -> {
                this.playlists.removeAll(playlists)
            }
            else -> {}
        }
    }

    /**
     * destroy is called on contextInteractor before the artist load starts, and loadLyric also
     * uses that interactor. A null media list is passed as empty. If artistList is null, artists
     * ends up empty and artistsLoaded still becomes true, because the error argument is never
     * read.
     */
    fun preloadArtistList() {
        contextInteractor.destroy()
        contextInteractor.execute(
            ArtistsLoader(MediaRepository.mediaData.value ?: ArrayList())
        ) { artistList: List<MediaArtist>?, e: Throwable? ->
            artists.clear()
            artists.addAll(artistList ?: ArrayList())
            artistsLoaded.value = true
        }
    }

    /**
     * Runs on the IO dispatcher inside viewModelScope, so the work is cancelled when the ViewModel
     * is cleared. The returned Job lets callers wait for it or cancel it.
     */
    fun saveLastTopArtistList(): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.IO)
            {
                saveLastTopArtistListNow()
            }
        }
    }

    /**
     * Scans every storage root that FilePickerHelper lists. scanningTracks and callback are both
     * handled before any write-back starts.
     */
    fun scanMediaFiles(scanNewOnly: Boolean = false, callback: ((List<MediaData>?) -> Unit)? = null) {
        val dirs: List<File> = FilePickerHelper.listStorageRoots(context)
        val paths: List<String> = dirs.map {
            it.absolutePath
        }
        mediaInteractor.executeWithCallback(ScanMediaFilesRequest(paths, scanNewOnly)) {
                mediaList: List<MediaData>?,
                error: Throwable? ->
            error?.let { Timber.d(it) }
            scanningTracks.value = false
            callback?.invoke(mediaList)
            // Tracks whose metadata changed are written back; otherwise a new-only scan refreshes the library.
            val changedList = mediaList?.filter { it.hasMetaChanged }
            // A null mediaList gives a null changedList, which falls through to the else branch.
            if (!changedList.isNullOrEmpty()) {
                MediaRepository.updateMedia(
                    changedList,
                    updateMeta = true,
                    callback = { }
                )
            } else {
                // A full scan with no changed tracks triggers nothing more.
                if (scanNewOnly) {
                    MediaRepository.refreshMedia(callback = { _, _ -> })
                }
            }

        }
    }
}
