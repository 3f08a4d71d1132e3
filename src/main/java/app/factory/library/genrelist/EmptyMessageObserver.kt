/*
 * Updates the genre screen's empty-message view each time the observed value, read as a nullable
 * genre list, changes; nothing happens while the fragment has no view.
 */
package app.factory.library.genrelist

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.code.app.view.custom.EmptyMessageView
import com.code.domain.app.model.MediaGenre
import com.flowiemusic.tiles.mp3.player.magictiles.R

class EmptyMessageObserver<T>(private val fragment: GenreListFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val genreList = it as List<MediaGenre>?
        val emptyView = fragment.view?.findViewById<EmptyMessageView>(ViewIds.emptyMessage)
        // A null or empty list shows the generic empty text when no search query is set, otherwise
        // the not-found text with the query; a non-empty list clears the message.
        emptyView?.message = when {
            genreList.isNullOrEmpty() -> {
                if (fragment.mainViewModel.searchQueryUpdate.value.isNullOrEmpty()) {
                    fragment.getString(R.string.empty_list_message)
                } else {
                    fragment.getString(R.string.message_search_not_found, fragment.mainViewModel.searchQueryUpdate.value)
                }
            }
            else -> ""
        }
        // Visibility needs a non-null empty list, so a null value sets the message text but keeps
        // the view hidden.
        emptyView?.isVisible = genreList?.isEmpty() == true
    }
}
