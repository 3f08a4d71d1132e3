/*
 * Sets the empty-list text and visibility each time the artist list resets.
 */
package app.factory.library.artistlist

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.flowiemusic.tiles.mp3.player.magictiles.R

internal class EmptyMessageObserver<T>(private val fragment: ArtistListFragment) : Observer<T> {
    override fun onChanged(artistsPair: T) {
        @Suppress("UNCHECKED_CAST")
        (artistsPair as List<*>?);
        // A null or empty list gets the general empty message when there is no query, or the
        // not-found message with the query when there is one. A non-empty list clears the text.
        fragment.emptyMessage?.message =
            if (artistsPair.isNullOrEmpty()) {
                if (fragment.mainViewModel.searchQueryUpdate.value.isNullOrEmpty()) {
                    fragment.getString(R.string.empty_list_message)
                } else {
                    fragment.getString(
                        R.string.message_search_not_found,
                        fragment.mainViewModel.searchQueryUpdate.value
                    )
                }
            } else {
                ""
            }
        fragment.emptyMessage?.let {
            // Shown only for a non-null empty list, so a null list receives its text but stays
            // hidden.
            it.isVisible = artistsPair != null && artistsPair.isEmpty()
        }
    }
}
