/*
 * File event listener that feeds changes into MusicPlayerHelper.fileUpdater. Only event code 8
 * with a non-null path is handled. Type 0 looks up the library media at that path and drops paths
 * not in the list. Type 1 passes the path itself, and other types are ignored.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.media.fileobserver.FileEventListener
import app.media.fileobserver.FileHolder

class PlayerCommandListener : FileEventListener {

    override fun onEvent(event: Int, path: String?, type: Int) {
        /* Validate */
        if (path == null || event != 8) return

        if (type == 0) {

            /* Find the media with this path */
            val media =
                MusicPlayerHelper.mediaListLiveData.value?.firstOrNull { it.url == path } ?: return

            /* Debounce the file update */
            MusicPlayerHelper.fileUpdater.update(FileHolder(type, media))
            // Removing the pending run before reposting means a burst of events within 500 ms runs
            // the updater once, with the last holder given.
            MusicPlayerHelper.handler.removeCallbacks(MusicPlayerHelper.fileUpdater)
            MusicPlayerHelper.handler.postDelayed(MusicPlayerHelper.fileUpdater, 500L)

        } else if (type == 1) {

            /* Debounce the file update */
            MusicPlayerHelper.fileUpdater.update(FileHolder(type, path))
            MusicPlayerHelper.handler.removeCallbacks(MusicPlayerHelper.fileUpdater)
            MusicPlayerHelper.handler.postDelayed(MusicPlayerHelper.fileUpdater, 500L)
        }
    }
}
