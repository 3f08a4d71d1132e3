/*
 * Hands each merged (media list, search query) pair to the genre view model's setDataList.
 */
package app.factory.library.genrelist

import androidx.lifecycle.Observer
import com.code.domain.app.model.MediaData

class SearchQueryObserver<T>(private val fragment: GenreListFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val (first, second) = it as Pair<List<MediaData>, String?>
        fragment.genreViewModelOf().setDataList(first, second)
    }
}
