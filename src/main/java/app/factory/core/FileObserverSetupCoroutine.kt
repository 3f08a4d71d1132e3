/*
 * Starts recursive file observers on the storage roots behind the app's external media folders.
 * Each folder path is cut at its first "/Android" segment, so the observer watches the volume
 * root. Setup runs only while the manager's observer list is empty, so repeated calls add no
 * duplicate observers. It is skipped entirely when there is no manager. The WatcherList extension
 * simply forwards to this setup.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import android.os.Build
import app.media.fileobserver.RecursiveFileObserver
import java.io.File
import app.logging.Timber

object FileObserverSetupCoroutine {
    fun invokeSuspend() {
        MusicPlayerHelper.fileObserverManager?.let { observer ->
            val eventListener = MusicPlayerHelper.fileEventListener
            val extMediaDirs =
                MusicPlayerHelper.context.externalMediaDirs
                    .asIterable()
                    .map { obj: File -> obj.absolutePath.split("/Android").toTypedArray()[0] }
            if (observer.observers.isEmpty()) {
                extMediaDirs.forEach { mediaDir ->
                    // 520 = FileObserver.CLOSE_WRITE | FileObserver.DELETE
                    val fileObserver =
                        if (Build.VERSION.SDK_INT >= 29)
                            RecursiveFileObserver(File(mediaDir), eventListener, 520)
                        else
                            RecursiveFileObserver(mediaDir, eventListener, 520)
                    fileObserver.startWatching()
                    // Each started observer is added to the list, which keeps later calls from
                    // running setup again.
                    observer.observers.add(fileObserver)
                    Timber.debug("FileObserver start on $mediaDir")
                }
            }
        }
    }
}

/** Starts watching the external media folders for changed audio and lyric files. */
internal fun app.media.fileobserver.WatcherList.startWatching() = FileObserverSetupCoroutine.invokeSuspend()
