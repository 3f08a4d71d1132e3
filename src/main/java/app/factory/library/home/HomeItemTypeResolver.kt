/*
 * Maps each home playlist to a row layout and uses the layout resource id itself as the view type.
 */
package app.factory.library.home

import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.chad.library.adapter.base.util.MultiTypeDelegate

class HomeItemTypeResolver : MultiTypeDelegate<MediaPlaylist>() {
    // Picks the row layout from the playlist id.
    override fun getItemType(value: MediaPlaylist?): Int {
        // Playlist ids are compared with string resource ids. A playlist whose id equals one of
        // these two resource ids gets its own layout, and any other id falls back to the plain row
        // layout.
        return when ((value as MediaPlaylist).id?.toInt()) {
            R.string.default_playlist_top_genres -> R.layout.list_item_home_genre_list
            R.string.default_playlist_top_artists -> R.layout.list_item_home_artist_list
            else -> R.layout.list_item_row_list
        }
    }

    /**
     * Registers each of the three types getItemType can return, mapping each one to the layout
     * with the same number.
     */
    init {
        // Each view type uses its layout id as the type.
        registerItemType(R.layout.list_item_row_list, R.layout.list_item_row_list)
        registerItemType(R.layout.list_item_home_genre_list, R.layout.list_item_home_genre_list)
        registerItemType(R.layout.list_item_home_artist_list, R.layout.list_item_home_artist_list)
    }
}
