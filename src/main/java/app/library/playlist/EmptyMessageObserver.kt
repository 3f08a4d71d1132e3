/*
 * Sets the text and visibility of the fragment's empty-message view each time the observed list of
 * playlists changes. The text is the plain empty-playlist message when no search query is active,
 * otherwise a not-found message built from that query. The unchecked cast expects the observed
 * value to be a nullable list of playlists.
 */
package app.library.playlist

import androidx.core.view.isVisible
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.code.app.view.custom.EmptyMessageView
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.lifecycle.Observer

class EmptyMessageObserver<T>(private val fragment: LibraryPlaylistFragment):Observer<T>{
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T) {
        val mediaList = t as List<MediaPlaylist>?
        val emptyMessageView = fragment.requireView().findViewById<EmptyMessageView>(ViewIds.emptyMessage)
        // A null list counts as empty here, so it gets a message text, but the visibility rule
        // below shows the view only for a non-null empty list.
        val isPlaylistEmpty = mediaList == null || mediaList.isEmpty()
        val message = if(isPlaylistEmpty){
            // A null or blank query picks the plain text; a query of "rock" puts "rock" into the
            // not-found message.
            if(fragment.mainViewModel.searchQueryUpdate.value.isNullOrEmpty())
                fragment.getString(R.string.empty_playlist)
            else
                fragment.getString(R.string.message_search_not_found, fragment.mainViewModel.searchQueryUpdate.value)
        }else  ""
        emptyMessageView.setMessage(message)
        fragment.requireView().findViewById<EmptyMessageView>(ViewIds.emptyMessage)?.let {
            it.isVisible = mediaList != null && mediaList.isEmpty()
        }
    }
}
