/*
 * Sets the text and visibility of the fragment's empty message from the list value it observes.
 */
package app.factory.library.albumlist

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.code.app.view.custom.EmptyMessageView
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds

class EmptyStateObserver<T>(private val fragment: AlbumListFragment) : Observer<T> {

    override fun onChanged(it: T) {
        // Unchecked cast; a value that is not a list throws ClassCastException.
        val result = it as List<*>?
        fragment.view?.findViewById<EmptyMessageView>(ViewIds.emptyMessage)?.let { view ->
            view.setMessage(
                when {
                    // A null or empty list gets the general empty message when there is no query;
                    // with query abc it gets the not-found message for abc. Any non-empty list
                    // clears the text.
                    result.isNullOrEmpty() -> when (fragment.mainViewModel.searchQueryUpdate.value) {
                        null, "" -> fragment.getString(R.string.empty_list_message)
                        else -> fragment.getString(
                            R.string.message_search_not_found,
                            fragment.mainViewModel.searchQueryUpdate.value
                        )
                    }
                    else -> ""
                }
            )
        }

        // Shown only for a non-null empty list; a null list hides it even though text was set.
        fragment.view?.findViewById<EmptyMessageView>(ViewIds.emptyMessage)?.let { view ->
            view.isVisible = result != null && result.isEmpty()
        }
    }
}
