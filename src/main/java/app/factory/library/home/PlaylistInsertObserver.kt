/*
 * Puts an inserted or updated playlist into the home adapter. It replaces the row with the same
 * id, or otherwise inserts the playlist right after the most-played row.
 */
package app.factory.library.home

import androidx.lifecycle.Observer
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R

class PlaylistInsertObserver<T>(private val fragment: PlaylistsFragment): Observer<T> {
    override fun onChanged(t: T) {
        val playlist = t as MediaPlaylist? ?: return
        // The most-played playlist's id is the numeric value of its string resource id.
        val mostPlayedId = R.string.default_playlist_most_played.toLong()

        var index = -1
        var mostPlayedIndex = -1
        val itemCount = fragment.homeAdapter.itemCount
        // The scan stops at the first id match, so most-played is recorded only when it comes
        // before that match.
        for (i in 0 until itemCount) {
            val item = fragment.homeAdapter.getItem(i) as MediaPlaylist?
            if(item?.id == playlist.id) {
                index = i
                break
            } else if (item?.id == mostPlayedId) {
                mostPlayedIndex = i
            }
        }
        // Example: rows [A, mostPlayed, B] and a new playlist C give [A, mostPlayed, C, B]. If no
        // most-played row exists, C is not added.
        if (index != -1) {
            fragment.homeAdapter.setData(index, playlist)
        } else if (mostPlayedIndex != -1) {
            fragment.homeAdapter.addData(mostPlayedIndex + 1, playlist)
        }
    }
}
