/*
 * Passes a finished folder sort, with the query it was made for, to the view model's sortResult;
 * null data changes nothing.
 */
package app.factory.library.folderlist

import com.code.app.view.main.library.folderlist.FolderListViewModel
import com.code.domain.app.model.MediaFolder

class FolderSortResultCallback(private val viewModel: FolderListViewModel, private val searchQuery: String?) : ((List<MediaFolder>?, Throwable?) -> Unit) {
    override fun invoke(data: List<MediaFolder>?, error: Throwable?) {
        data?.let {
            viewModel.sortResult(it, searchQuery)
        }
    }
}
