/*
 * Filters a folder list by search query and sorts it by the view model's sort field and order.
 * Filtering runs first: a null or empty query keeps every folder, otherwise only folders whose
 * title passes TextUtils2.containsIgnoringAccents stay. The view model's sortBy and orderBy are
 * read when sortFolders runs, so they must hold the wanted choice by then.
 */
package app.factory.library.folderlist

import app.extensions.sortedByText
import app.extensions.sortedByTextDescending
import app.library.ui.SortField
import app.library.ui.SortOrder2
import app.util.TextUtils2
import com.code.app.view.main.library.folderlist.FolderListViewModel
import com.code.domain.app.model.MediaFolder

class FolderSortCoroutine(
    private val folders: List<MediaFolder>,
    private val searchQuery: String?,
    private val viewModel: FolderListViewModel
) {
    fun sortFolders(): List<MediaFolder> {
        val sortField = SortField.NAME
        val sortCreatedDate = SortField.CREATED_DATE
        val sortingFolders = SortField.SIZE
        val orderDesc = SortOrder2.DESC
        val orderAsc = SortOrder2.ASC
        var folderList: List<MediaFolder> = if (searchQuery.isNullOrEmpty()) {
            folders
        } else {
            folders.filter {
                TextUtils2.containsIgnoringAccents(it.title, searchQuery)
            }
        }

        // Six field and order pairs are handled; any other pair leaves the filtered order
        // unchanged. Example: sortBy SIZE with orderBy DESC turns sizes 5, 20, 10 into 20, 10, 5.
        folderList = when {
            viewModel.sortBy == sortField && viewModel.orderBy == orderAsc -> {
                folderList.sortedByText { it.title }
            }
            viewModel.sortBy == sortField && viewModel.orderBy == orderDesc -> {
                folderList.sortedByTextDescending { it.title }
            }
            viewModel.sortBy == sortCreatedDate && viewModel.orderBy == orderAsc -> {
                folderList.sortedBy { it.dateAdded }
            }
            viewModel.sortBy == sortCreatedDate && viewModel.orderBy == orderDesc -> {
                folderList.sortedByDescending { it.dateAdded }
            }
            viewModel.sortBy == sortingFolders && viewModel.orderBy == orderAsc -> {
                folderList.sortedBy { folder: MediaFolder -> folder.size }
            }
            viewModel.sortBy == sortingFolders && viewModel.orderBy == orderDesc -> {
                folderList.sortedByDescending { it.size }
            }
            else -> folderList
        }

        // For non-empty input, toList hands back a new list, so the caller never receives the
        // constructor's folders reference itself.
        return folderList.toList()
    }
}
