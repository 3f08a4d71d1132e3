/*
 * Keeps the list's empty-state view in step with the data it observes. When the list is null or
 * empty, the text depends on whether a search query is active; otherwise the message is cleared.
 */
package app.factory.library.medialist

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.code.app.view.custom.EmptyMessageView
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds

internal class EmptyMessageObserver<T>(private val fragment: MediaListFragment) : Observer<T> {

    override fun onChanged(t: T) {
        val list = t as List<*>?
        val emptyMessageView = this.fragment.view?.findViewById<EmptyMessageView>(ViewIds.emptyMessage)
        if (emptyMessageView != null) {
            // Example: an empty list with search query "abc" shows the not-found message formatted
            // with "abc"; with no query it shows the generic empty-list message.
            val message = if (list == null || list.isEmpty()) {
                if (this.fragment.mainViewModel.searchQueryUpdate.value.isNullOrEmpty()) {
                    this.fragment.getString(R.string.empty_list_message)
                } else {
                    this.fragment.getString(
                      R.string.message_search_not_found,
                      this.fragment.mainViewModel.searchQueryUpdate.value
                    )
                }
            } else {
                ""
            }
            emptyMessageView.setMessage(message)
        }
        val emptyMessageView2 =
            this.fragment.view?.findViewById<EmptyMessageView>(ViewIds.emptyMessage)
        if (emptyMessageView2 != null) {
            // Shown only for a non-null empty list, so a null list sets a message but leaves the
            // view hidden.
            emptyMessageView2.isVisible = list != null && list.isEmpty()
        }
    }
}
