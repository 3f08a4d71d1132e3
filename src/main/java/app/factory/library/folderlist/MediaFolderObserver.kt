/*
 * Patches the folders already in the adapter when the repository reports media changes, without
 * reloading the list. Each update pairs a list of tracks with a change type. On ADDED, a folder
 * whose first track is among the new tracks takes that track's cover art. On REMOVED, the tracks
 * are taken out of every folder, and a folder that lost any gets its new first track's cover.
 * Changed rows are redrawn one at a time.
 */
package app.factory.library.folderlist

import androidx.lifecycle.Observer
import app.factory.core.MediaUpdateType
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaFolder

class MediaFolderObserver<T>(private val fragment: FolderListFragment) : Observer<T> {

    override fun onChanged(update: T) {
        @Suppress("UNCHECKED_CAST")
        update as Pair<List<MediaData>, MediaUpdateType>
        for (position in 0 until fragment.adapter.itemCount) {
            // The type check runs inside the loop, so for any other type the return fires on the
            // first row and nothing changes.
            when (update.second) {
                MediaUpdateType.ADDED -> {
                    val folder = fragment.adapter.getItem(position) as MediaFolder?
                    if (folder != null) {
                        // Matching uses equality. A folder with no tracks searches for null, which
                        // matches nothing, so it is left as is.
                        val foundIndex = update.first.indexOf(folder.mediaFiles.firstOrNull())
                        if (foundIndex != -1) {
                            folder.coverArt = update.first[foundIndex].coverArt()
                            fragment.adapter.notifyItemChanged(position)
                        }
                    }
                }
                MediaUpdateType.REMOVED -> {
                    val folder = fragment.adapter.getItem(position) as MediaFolder?
                    if (folder != null) {
                        val currentFolderSize = folder.mediaFiles.size
                        for (track in update.first) {
                            folder.mediaFiles.remove(track)
                        }
                        // A size change shows that this folder lost tracks. For example, 5 tracks
                        // with 2 removed leaves 3, and the cover resets to the new first track, or
                        // to null when none remain.
                        if (currentFolderSize != folder.mediaFiles.size) {
                            folder.coverArt = folder.mediaFiles.firstOrNull()?.coverArt()
                            fragment.adapter.notifyItemChanged(position)
                        }
                    }
                }
                else -> return
            }
        }
    }
}
