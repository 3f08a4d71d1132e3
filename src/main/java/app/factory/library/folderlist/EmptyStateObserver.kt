/*
 * Updates the empty-message view whenever the folder view model's reset data emits. A text is
 * chosen from the list and the current search query, and the view is then shown only for an empty
 * list.
 */
package app.factory.library.folderlist

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.code.app.view.custom.EmptyMessageView
import com.flowiemusic.tiles.mp3.player.magictiles.R

class EmptyStateObserver<T>(private val fragment: FolderListFragment) : Observer<T> {

    override fun onChanged(data: T) {
        val list = data as List<*>?
        fragment.view?.findViewById<EmptyMessageView>(ViewIds.emptyMessage)?.setMessage(
            with(list) {
                // An empty or null list gets a message, and a non-empty list gets an empty string.
                when {
                    isNullOrEmpty() -> {
                        val query = fragment.mainViewModel.searchQueryUpdate.value
                        when {
                            // With no query the generic empty text is used; otherwise the
                            // not-found text is formatted with the query, e.g. "rock".
                            query.isNullOrEmpty() -> fragment.getString(R.string.empty_list_message)
                            else -> fragment.getString(R.string.message_search_not_found, fragment.mainViewModel.searchQueryUpdate.value)
                        }
                    }
                    else -> ""
                }
            }
        )
        fragment.view?.findViewById<EmptyMessageView>(ViewIds.emptyMessage)?.let {
            // A null list still sets a message but leaves the view hidden; only an empty list
            // shows it.
            it.isVisible = list != null && list.isEmpty()
        }
    }
}
