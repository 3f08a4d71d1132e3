/*
 * Hands the freshly fetched media list and current search query to the folder view model, then
 * clears its refresh request flag.
 */
package app.factory.library.folderlist

import com.code.domain.app.model.MediaData

class FolderListCallback(private val fragment: FolderListFragment) : ((List<MediaData>) -> Unit) {
    override fun invoke(allFetched: List<MediaData>) {
        fragment.folderViewModelOf().setDataList(allFetched, fragment.mainViewModel.searchQueryUpdate.value)
        fragment.folderListViewModel.refreshRequest.value = false
    }
}
