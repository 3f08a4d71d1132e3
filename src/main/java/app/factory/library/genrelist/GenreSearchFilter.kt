/*
 * Filters a loaded genre list by the search query and puts the result into the view model's reset
 * value. It is used as a callback that takes a list and an error, and it never reads the error.
 */
package app.factory.library.genrelist

import com.code.app.view.main.library.genrelist.GenreListViewModel
import com.code.domain.app.model.MediaGenre
import com.code.domain.app.model.MediaData
import app.util.TextUtils2

class GenreSearchFilter(
    private val viewModel: GenreListViewModel,
    private val dataList: List<MediaData>,
    private val searchQuery: String?) : (List<MediaGenre>?, Throwable?) -> Unit {
    override fun invoke(list: List<MediaGenre>?, error: Throwable?) {
        list?.apply {
            // A null or empty query passes the whole list through, and a null list sets nothing at
            // all.
            if (searchQuery.isNullOrEmpty()) {
                viewModel.reset.setValue(this)
            } else {
                // Keeps each genre whose name passes TextUtils2.containsIgnoringAccents against
                // the query, in the list's order.
                filter { TextUtils2.containsIgnoringAccents(it.name, searchQuery) }.toList().apply {
                    viewModel.reset.setValue(this)
                }
            }
        }
    }
}
