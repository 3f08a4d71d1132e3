/*
 * Passes each emitted pair of media list and string to the list view model's setDataList.
 */
package app.factory.library.medialist

import androidx.lifecycle.Observer
import com.code.domain.app.model.MediaData

internal class DataListObserver<T>(private val fragment: MediaListFragment) : Observer<T> {

    override fun onChanged(t: T) {
        // Unchecked cast: a value of any other shape fails here with a ClassCastException.
        val pair = t as Pair<List<MediaData>, String>
        this.fragment.mediaListViewModel.setDataList(pair.first, pair.second)
    }
}
