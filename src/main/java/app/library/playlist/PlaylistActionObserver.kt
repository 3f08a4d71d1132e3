/*
 * Applies one media change, received as a pair of affected media and an update type, to every
 * playlist row in the fragment's adapter. Ordinals 3 and 1 refresh each row as an add or an
 * update. Ordinals 2 and 4 remove the given media from each playlist's own list and refresh only
 * rows whose list shrank. Other ordinals change nothing.
 */
package app.library.playlist

import com.code.domain.app.model.MediaData
import androidx.lifecycle.Observer
import app.factory.core.MediaUpdateType

class PlaylistActionObserver<T>(private val fragment: LibraryPlaylistFragment):Observer<T>{
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T) {
        t as Pair<List<MediaData>,MediaUpdateType>
        fragment.apply {
            for(position in 0 until adapter.itemCount){
                // Positions with no item are skipped.
                adapter.getItem(position)?.let { playlist ->
                    // branches follow the update type's ordinal
                    when(t.second.ordinal){
                        3->refreshPlaylistItem(position,playlist.mediaList,MediaUpdateType.ADD_TO_LIST)
                        1-> refreshPlaylistItem(position,playlist.mediaList,MediaUpdateType.UPDATED)
                        2,4->{
                            val oldSize = playlist.mediaList.size
                            t.first.forEach { mediaItem ->
                                playlist.mediaList.remove(mediaItem)
                            }
                            // For example, a playlist of 5 tracks that holds none of the removed
                            // media stays at 5 and is not refreshed.
                            if(oldSize != playlist.mediaList.size)
                                refreshPlaylistItem(position,playlist.mediaList,MediaUpdateType.REMOVE_FROM_LIST)
                        }
                    }
                }
            }
        }
    }
}
