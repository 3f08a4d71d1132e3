package com.code.app.view.main.media

import androidx.lifecycle.LiveData
import app.factory.core.MediaRepository
import com.code.app.MainApplication
import com.code.app.factory.core.MusicPlayerHelper
import com.code.domain.app.model.MediaData

/**
 * The main screen's access to the player and the library, as MusicPlayerHelper and
 * MediaRepository hold them.
 */
object MediaHub {

    /** A playback that follows the main screen: paused while it is paused, resumed with it. */
    interface Session {
        fun isRunning(): Boolean
        fun pause()
        fun resume()
    }

    /** The session that follows the screen, if one is registered. */
    var activeSession: Session? = null

    /** The library as last loaded. */
    val songs: LiveData<List<MediaData>>
        get() = MediaRepository.mediaData

    /** Sets the player up (once); with [createSources] an empty queue is restored from the library. */
    fun bindMediaService(application: MainApplication, createSources: Boolean = true) {
        if (!MusicPlayerHelper.isPlayerInitialized()) {
            MusicPlayerHelper.initPlayer(application, createSources)
        }
    }

    /** Restores the queue (from the saved one or the library) when it is empty. */
    fun createMediaSources() {
        MusicPlayerHelper.ensureQueueReady()
    }

    /** Makes [mediaList] the queue; [onReady] runs once it is set. */
    fun loadQueue(mediaList: List<MediaData>, onReady: () -> Unit) {
        MusicPlayerHelper.startPlayback(mediaList, afterCallback = onReady)
    }

    /** Loads the device's songs ([forceRefresh]: read the media store again) and hands them over. */
    fun loadAllSongs(forceRefresh: Boolean, onLoaded: (List<MediaData>) -> Unit) {
        MusicPlayerHelper.loadMediaLibrary(forceRefresh, onLoaded)
    }

    /** Binds the download service and its listeners (see release). */
    fun bindServiceReceiver() {
        MusicPlayerHelper.initDownloader()
    }

    /** Lets go of what the main screen bound: the download service and the screen's session. */
    fun release() {
        MusicPlayerHelper.releaseDownloader()
        activeSession = null
    }
}
