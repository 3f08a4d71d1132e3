/*
 * Hands the freshly fetched media list and current search query to the genre view model, then
 * clears its refresh request flag.
 */
package app.factory.library.genrelist

import com.code.domain.app.model.MediaData

class GenreListCallback(private val fragment: GenreListFragment) : ((List<MediaData>) -> Unit) {
    override fun invoke(allFetched: List<MediaData>) {
        fragment.genreViewModelOf().setDataList(allFetched, fragment.mainViewModel.searchQueryUpdate.value)
        fragment.genreViewModel.refreshRequest.value = false
    }
}
