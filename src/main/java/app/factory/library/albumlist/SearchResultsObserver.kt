/*
 * Casts each value, unchecked, to a pair of media list and nullable query, and passes both to
 * albumListViewModel.setDataList.
 */
package app.factory.library.albumlist

import androidx.lifecycle.Observer
import com.code.domain.app.model.MediaAlbum

class SearchResultsObserver<T>(private val fragment: AlbumListFragment) : Observer<T> {

    override fun onChanged(it: T) {
        val result = it as Pair<List<com.code.domain.app.model.MediaData>, String?>
        fragment.albumListViewModel.setDataList(result.first, result.second)
    }
}
