/*
 * Casts each album update, unchecked, to an album and update type pair and passes it to the
 * fragment's updateAlbumItem.
 */
package app.factory.library.albumlist

import androidx.lifecycle.Observer
import com.code.domain.app.model.MediaAlbum
import app.factory.core.MediaUpdateType

class AlbumUpdateObserver<T>(private val fragment: AlbumListFragment) : Observer<T> {

    override fun onChanged(it: T) {
        val result = it as Pair<MediaAlbum, MediaUpdateType>
        fragment.updateAlbumItem(result)
    }
}
