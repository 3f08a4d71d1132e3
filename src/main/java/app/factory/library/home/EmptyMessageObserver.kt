/*
 * Observes a list and updates the fragment's empty-message view. It picks the text from the list
 * and the current search query, then shows the view only when the list is empty.
 */
package app.factory.library.home

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.code.app.view.custom.EmptyMessageView
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds

class EmptyMessageObserver<T>(private val fragment: PlaylistsFragment): Observer<T> {
    override fun onChanged(t: T) {
        val list = t as List<*>?
        (fragment.findCachedViewById(ViewIds.emptyMessage) as EmptyMessageView?)?.apply {
            val message = when {
                // Example: an empty list with no query gives the plain empty-list message, and an
                // empty list with query "rock" gives the not-found message formatted with "rock".
                // A non-empty list clears the text.
                list.isNullOrEmpty() && fragment.mainViewModel.searchQueryUpdate.value.isNullOrEmpty() -> fragment.getString(R.string.empty_list_message)
                list.isNullOrEmpty() -> fragment.getString(R.string.message_search_not_found, fragment.mainViewModel.searchQueryUpdate.value)
                else -> ""
            }
            setMessage(message)
        }
        (fragment.findCachedViewById(ViewIds.emptyMessage) as EmptyMessageView?)?.apply {
            // A null list leaves the view hidden, because null == true is false, even though its
            // message was set as for an empty list.
            this.isVisible = list?.isEmpty() == true
        }
    }
}
