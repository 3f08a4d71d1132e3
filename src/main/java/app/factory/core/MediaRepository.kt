package app.factory.core

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.cast.player.PlaybackController
import app.media.SaveMediaListRequest
import com.code.app.MainApplication
import com.code.app.factory.core.MediaListChange
import com.code.app.factory.core.MusicPlayerHelper as Facade
import com.code.app.factory.core.NotificationColors
import com.code.app.factory.core.PublishingLiveData
import com.code.domain.app.model.MediaData
import com.code.domain.app.usecase.media.MediaRepositoryUseCase
import com.google.android.exoplayer2.C

/**
 * The player facade (com.code.app.factory.core.MusicPlayerHelper) under the name the screens use:
 * every member hands over to the facade.
 */
object MediaRepository {

    val instance: MediaRepository get() = this

    /** The facade's player and index under the names the player pages use. */
    object Companion {
        fun player(): PlaybackController = Facade.getPlayer()
        fun currentIndex(): Int = Facade.getCurrentWindowIndex()
    }

    /* ── state ─────────────────────────────────────────────────── */

    @JvmStatic fun getPreferences(repository: MediaRepository): SharedPreferences = Facade.preferences
    @JvmStatic fun getContext(repository: MediaRepository): Context = Facade.context
    val preferences: SharedPreferences get() = Facade.preferences
    val context: MainApplication get() = Facade.context

    /** The playing item. */
    @JvmField val currentMedia: MutableLiveData<MediaData> = Facade.currentMediaLiveData
    val currentMediaLiveData: MutableLiveData<MediaData> get() = Facade.currentMediaLiveData
    /** The library. */
    @JvmField val mediaList: MutableLiveData<List<MediaData>> = Facade.mediaListLiveData
    val mediaData: MutableLiveData<List<MediaData>> get() = Facade.mediaListLiveData
    val data: MutableLiveData<List<MediaData>> get() = Facade.mediaListLiveData
    val mediaLiveData: MutableLiveData<List<MediaData>> get() = Facade.mediaListLiveData
    val libraryUpdate: MutableLiveData<List<MediaData>> get() = Facade.mediaListLiveData
    @JvmField val libraryLive: MutableLiveData<List<MediaData>> = Facade.mediaListLiveData
    val listChanged: MutableLiveData<List<MediaData>> get() = Facade.mediaListLiveData
    /** Changed items of the library with the kind of change. */
    @JvmField val mediaUpdates: MutableLiveData<Pair<List<MediaData>, MediaListChange>> = Facade.mediaUpdates
    @JvmField val mediaMetadataUpdates: MutableLiveData<Pair<List<MediaData>, MediaListChange>> = Facade.mediaUpdates
    val contentChanged: MutableLiveData<Pair<List<MediaData>, MediaListChange>> get() = Facade.mediaUpdates
    /** Playlist names, posted when the playlists change. */
    val playlistActions: MutableLiveData<List<String>> get() = Facade.playlistNames
    val searchQueries: MutableLiveData<List<String>> get() = Facade.playlistNames
    /** The theme colour (the now-playing screens' background follows it). */
    val themeColorData get() = MediaThemeUtils.themeColorUpdate
    val backgroundTheme get() = MediaThemeUtils.themeColorUpdate
    val bindingModel: NotificationColors get() = Facade.bindingModel
    /** Changed lyric files seen by the file watcher. */
    val lyricFileEvents: PublishingLiveData<List<String>> get() = Facade.fileUpdate
    /** Reloads the tags of changed files (null until the player is set up). */
    val reloadTagsUseCase: MediaRepositoryUseCase? get() = Facade.mediaUseCase

    /* ── player ────────────────────────────────────────────────── */

    fun getPlayer(): PlaybackController = Facade.getPlayer()
    fun getCurrentPlayer(): PlaybackController = Facade.getPlayer()
    fun getPlaybackController(): PlaybackController = Facade.getPlayer()
    val playbackController: PlaybackController @JvmName("playbackController") get() = Facade.getPlayer()
    fun getCurrentIndex(): Int = Facade.getCurrentWindowIndex()
    fun isPlaying(): Boolean = Facade.isPlaying()
    val isPlaying: Boolean @JvmName("playing") get() = Facade.isPlaying()
    /** The queue in play order. */
    fun getQueue(): List<MediaData> = Facade.getOrderedQueue()
    val queue: List<MediaData> @JvmName("queueList") get() = Facade.getOrderedQueue()

    fun playAt(position: Int) = Facade.playAtIndex(position)
    fun next() = Facade.skipToNext()
    fun previous() = Facade.skipToPrevious()
    /** Flips the playing item's favourite mark and saves it. */
    fun markFavoriteChanged() = Facade.toggleFavorite()
    fun reloadQueue(callback: (List<MediaData>) -> Unit) = Facade.refreshQueue(callback)

    fun play(
        context: Fragment?, mediaList: List<MediaData>, startAt: Int? = null, isShuffle: Boolean = false,
        shuffleMode: Boolean? = null, startPos: Long = C.TIME_UNSET, resolveCloudDrives: Boolean = true,
        afterCallback: (() -> Unit)? = null
    ) = Facade.playMediaList(context, mediaList, startAt, isShuffle, shuffleMode, startPos, resolveCloudDrives, afterCallback)

    fun playList(
        context: Fragment?, mediaList: List<MediaData>, startAt: Int? = null, isShuffle: Boolean = false,
        shuffleMode: Boolean? = null, startPos: Long = C.TIME_UNSET, resolveCloudDrives: Boolean = true,
        afterCallback: (() -> Unit)? = null
    ) = Facade.playMediaList(context, mediaList, startAt, isShuffle, shuffleMode, startPos, resolveCloudDrives, afterCallback)

    fun playMedia(
        context: Fragment?, mediaList: List<MediaData>, startAt: Int? = null, isShuffle: Boolean = false,
        shuffleMode: Boolean? = null, startPos: Long = C.TIME_UNSET, resolveCloudDrives: Boolean = true,
        afterCallback: (() -> Unit)? = null
    ) = Facade.playMediaList(context, mediaList, startAt, isShuffle, shuffleMode, startPos, resolveCloudDrives, afterCallback)

    fun playMediaList(
        context: Fragment?, mediaList: List<MediaData>, startAt: Int? = null, isShuffle: Boolean = false,
        shuffleMode: Boolean? = null, startPos: Long = C.TIME_UNSET, resolveCloudDrives: Boolean = true,
        afterCallback: (() -> Unit)? = null
    ) = Facade.playMediaList(context, mediaList, startAt, isShuffle, shuffleMode, startPos, resolveCloudDrives, afterCallback)

    fun startPlayback(
        context: Fragment?, mediaList: List<MediaData>, startAt: Int? = null, isShuffle: Boolean = false,
        shuffleMode: Boolean? = null, startPos: Long = C.TIME_UNSET, resolveCloudDrives: Boolean = true,
        afterCallback: (() -> Unit)? = null
    ) = Facade.playMediaList(context, mediaList, startAt, isShuffle, shuffleMode, startPos, resolveCloudDrives, afterCallback)

    /**
     * Static form of startPlayback with its callers' default-argument mask: a set bit i gives parameter i (counted from
     * context) its default (shuffleMode none, startPos unset, cloud drives resolved, ...).
     */
    @JvmStatic @JvmName("startPlayback\$default")
    fun startPlaybackDefault(
        repository: MediaRepository, context: Fragment?, mediaList: List<MediaData>, startAt: Int?, isShuffle: Boolean,
        shuffleMode: Boolean?, startPos: Long, resolveCloudDrives: Boolean, afterCallback: (() -> Unit)?, mask: Int
    ) = repository.startPlayback(
        context, mediaList, if (mask and 4 != 0) null else startAt, mask and 8 == 0 && isShuffle,
        if (mask and 16 != 0) null else shuffleMode, if (mask and 32 != 0) C.TIME_UNSET else startPos,
        mask and 64 != 0 || resolveCloudDrives, if (mask and 128 != 0) null else afterCallback
    )

    fun addToQueue(context: Fragment?, mediaList: List<MediaData>, callback: ((Boolean, String?) -> Unit)?) =
        Facade.appendToQueue(context, mediaList, callback)

    fun addToUpNext(context: Fragment?, mediaList: List<MediaData>, callback: (() -> Unit)?) =
        Facade.addToUpNext(context, mediaList, callback)

    /**
     * Queues the list without starting it when the queue is empty (the first scan queues its first tracks this way);
     * a queue already there (restored at start or playing) is kept, as the library reload after the start only
     * reloads the library. The callback gets the list.
     */
    fun setMedia(mediaList: List<MediaData>, callback: ((List<MediaData>?, Throwable?) -> Unit)? = null) {
        if (mediaList.isEmpty() || Facade.getPlayer().queueSize != 0) {
            callback?.invoke(mediaList, null)
            return
        }
        Facade.playMediaList(null, mediaList, 0, false, resolveCloudDrives = false) { callback?.invoke(mediaList, null) }
    }

    /* ── library ───────────────────────────────────────────────── */

    fun loadMedia(callback: ((List<MediaData>) -> Unit)? = null) = Facade.loadMedia(callback)
    fun loadMedia(callback: (List<MediaData>?, Throwable?) -> Unit) = Facade.loadMedia(callback)
    fun reload(callback: (List<MediaData>) -> Unit) = Facade.loadMedia(callback)

    /** Loads the library (from the device when forced) and publishes it. */
    fun refreshLibrary(forceRefresh: Boolean = false, callback: ((List<MediaData>) -> Unit)? = null) =
        Facade.loadMediaLibrary(forceRefresh) { MediaLoadCallback(callback).invoke(it, null) }

    fun loadLibrary(forceRefresh: Boolean = false, isScan: Boolean = false, callback: ((List<MediaData>?, Throwable?) -> Unit)? = null) =
        Facade.loadLibrary(forceRefresh, isScan, callback)

    /** Loads (or scans, with isScan) the library and publishes it. */
    fun syncLibrary(forceRefresh: Boolean = false, isScan: Boolean = false, callback: ((List<MediaData>?, Throwable?) -> Unit)? = null) =
        Facade.loadLibrary(forceRefresh, isScan) { list, error ->
            if (list != null) Facade.updatePlaylist(list, false)
            callback?.invoke(list, error)
        }

    fun scanMedia(application: MainApplication, forceRefresh: Boolean = false, callback: ((List<MediaData>?, Throwable?) -> Unit)? = null) =
        syncLibrary(forceRefresh, true, callback)

    fun refreshMedia(forceRefresh: Boolean = false, isScan: Boolean = false, callback: ((List<MediaData>?, Throwable?) -> Unit)? = null) =
        syncLibrary(forceRefresh, isScan, callback)

    /** Publishes the library as loaded. */
    fun storeMedia(mediaList: List<MediaData>, hasShuffled: Boolean) = Facade.updatePlaylist(mediaList, hasShuffled)

    /**
     * Puts changed items in place of their library entries (same id) and tells the screens they
     * were updated.
     */
    fun applyUpdates(changed: List<MediaData>, notify: Boolean = true, replaceAll: Boolean = false, callback: (() -> Unit)? = null) {
        val byId = changed.associateBy { it.id }
        val library = Facade.mediaListLiveData.value
        if (library != null) {
            val merged = if (replaceAll) changed else library.map { byId[it.id] ?: it }
            Facade.updatePlaylist(merged, false)
        }
        if (notify) Facade.mediaUpdates.value = Pair(changed, MediaUpdateType.UPDATED)
        callback?.invoke()
    }

    /** Saves changed items and puts them in place in the library; with updateMeta (a scan's tracks) new ones are added. */
    fun updateMedia(changed: List<MediaData>, updateMeta: Boolean = false, callback: (() -> Unit)? = null) =
        saveMedia(changed, updateMeta, true) { if (updateMeta) Facade.refreshMedia(changed) { callback?.invoke() } else applyUpdates(changed, true, false, callback) }

    fun updateMedia(changed: List<MediaData>, callback: () -> Unit) = updateMedia(changed, false, callback)

    /** Writes the items to the media database. */
    fun saveMedia(mediaList: List<MediaData>, updateMeta: Boolean = false, notify: Boolean = false, consumer: ((List<MediaData>) -> Unit)? = null) {
        val useCase = Facade.mediaUseCase
        if (useCase == null) {
            consumer?.invoke(mediaList)
            return
        }
        useCase.execute(SaveMediaListRequest(mediaList), null) { saved ->
            if (notify) Facade.mediaUpdates.postValue(Pair(saved, MediaUpdateType.UPDATED))
            consumer?.invoke(saved)
        }
    }

    /* ── downloads ─────────────────────────────────────────────── */

    /** A download screen opened: the library follows the download service. */
    fun load() = Facade.initDownloader()

    /** The download screen closed: downloads pause and the service is let go. */
    fun release() = Facade.releaseDownloader()
}
