/*
 * Collects file changes from any thread and, when run, flushes them in one batch. MediaData
 * entries go to MediaRepository.reloadTagsUseCase and path strings go to lyricFileEvents. Adding
 * and flushing both lock pendingFiles, so an addFile waits while a flush, including its dispatch
 * calls, is in progress.
 */
package app.media.fileobserver

import app.factory.core.MediaListUpdateCallback
import app.factory.core.MediaRepository
import app.media.ReloadMediaTagsRequest
import com.code.domain.app.model.MediaData
import unnamed.MediaListConsumer
import java.util.LinkedList
import app.logging.Timber

internal class MediaUpdateTask : Runnable {

    /**
     * Being a set, a FileHolder equal to one already queued is kept once.
     */
    private val pendingFiles: MutableSet<FileHolder> = hashSetOf()

    fun addFile(file: FileHolder) {
        synchronized(pendingFiles) { pendingFiles.add(file) }
    }

    /** addFile under the name the file event listener uses. */
    fun update(file: FileHolder) = addFile(file)

    override fun run() {
        Timber.debug("FileObserver send media update")
        synchronized(pendingFiles) {
            try {
                val list1 = LinkedList<MediaData>()
                val list2 = LinkedList<String>()
                // type 0 carries a MediaData, type 1 a file path
                for (entry in pendingFiles) {
                    // Entries of any other type are not collected and are dropped by the clear
                    // below.
                    if (entry.type == 0) {
                        list1.add(entry.file as MediaData)
                    } else if (entry.type == 1) {
                        list2.add(entry.file as String)
                    }
                }
                // If a cast above throws, this clear is skipped; the catch logs the error and the
                // set keeps every entry for the next run.
                pendingFiles.clear()
                if (list1.isNotEmpty()) {
                    // When reloadTagsUseCase is null, this call is skipped, and the batch is gone
                    // since the set was already cleared.
                    MediaRepository.reloadTagsUseCase?.execute(
                        ReloadMediaTagsRequest(list1),
                        null,
                        MediaListUpdateCallback(false, MediaListConsumer.maxConsumer, list1)
                    )
                }
                if (list2.isNotEmpty()) {
                    MediaRepository.lyricFileEvents.publish(list2)
                }
            } catch (e: Throwable) {
                Timber.error(e)
            }
        }
    }

}
