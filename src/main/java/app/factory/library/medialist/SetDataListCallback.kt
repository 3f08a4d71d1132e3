/*
 * Passes a loaded media list and the current search query to the list view model, then clears the
 * refresh flag.
 */
package app.factory.library.medialist

import com.code.domain.app.model.MediaData

class SetDataListCallback(private val fragment: MediaListFragment) :
    Function1<List<MediaData>, Unit> {
    override fun invoke(p1: List<MediaData>) {
        // Copies the list so later changes by the caller don't reach the view model.
        val data = p1.toList()
        fragment.mediaListViewModel.setDataList(
            data,
            fragment.mainViewModel.searchQueryUpdate.value
        )
        fragment.mediaListViewModel.refreshRequest.postValue(false)
    }
}
