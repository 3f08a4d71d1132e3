/*
 * Patches genre rows in place after media change, walking every adapter position. REMOVED strips
 * the changed media from each genre's track list and refreshes its art, while UPDATED only
 * refreshes art; other types do nothing. Only rows that actually changed are notified.
 */
package app.factory.library.genrelist

import androidx.lifecycle.Observer
import app.factory.core.MediaUpdateType
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaGenre

class MediaUpdateObserver<T>(private val fragment: GenreListFragment) : Observer<T> {
    override fun onChanged(it: T) {
        // A value that is not a Pair of media list and update type throws ClassCastException.
        val (first, second) = it as Pair<List<MediaData>, MediaUpdateType>
        val adapter = fragment.adapter
        for(position in 0 until adapter.itemCount) {
            when(second) {
                MediaUpdateType.REMOVED -> {
                    val mediaGenre = adapter.getItem(position) as MediaGenre?
                    mediaGenre?.let { listItem ->
                        val oldSize = listItem.mediaList.size
                        first.forEach { newItem: MediaData ->
                            listItem.mediaList.remove(newItem)
                        }
                        // Example: a genre with 3 tracks loses 1, its size goes from 3 to 2, and
                        // its art becomes the new first track's artwork, or null once it is empty.
                        if(oldSize != listItem.mediaList.size) {
                            val updateItem = listItem.mediaList.firstOrNull()
                            listItem.genreArt = updateItem?.artwork
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
                MediaUpdateType.UPDATED -> {
                    val mediaGenre = adapter.getItem(position) as MediaGenre?
                    mediaGenre?.let { listItem ->
                        val index = first.indexOf(listItem.mediaList.firstOrNull())
                        if(index != -1) {
                            listItem.genreArt = first[index].artwork
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
                else -> { }
            }
        }
    }
}
