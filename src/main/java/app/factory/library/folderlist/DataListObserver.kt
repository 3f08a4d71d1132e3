/*
 * Forwards each emission, cast to a pair of media list and search string, into the folder view
 * model's setDataList.
 */
package app.factory.library.folderlist

import androidx.lifecycle.Observer
import com.code.domain.app.model.MediaData

class DataListObserver<T>(private val fragment: FolderListFragment) : Observer<T> {

    override fun onChanged(search: T) {
        @Suppress("UNCHECKED_CAST")
        val data = search as Pair<List<MediaData>, String>
        FolderListFragment.folderViewModelOf(fragment).setDataList(data.first, data.second)
    }
}
