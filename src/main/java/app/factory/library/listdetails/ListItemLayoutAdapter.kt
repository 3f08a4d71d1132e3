/*
 * Chooses the row layout for each item in a details list. Header wrappers get a layout based on
 * the kind of model they wrap, and every other item gets the default row.
 */
package app.factory.library.listdetails

import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaGenre
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.chad.library.adapter.base.util.MultiTypeDelegate

class ListItemLayoutAdapter: MultiTypeDelegate<DisplayModel>() {

    /**
     * Each layout id is registered as its own type key, so the type that getItemType returns is
     * also the layout to inflate.
     */
    init {
        registerItemType(R.layout.list_item_default, R.layout.list_item_default)
        registerItemType(R.layout.list_item_details_header, R.layout.list_item_details_header)
        registerItemType(R.layout.list_item_details_header_artist, R.layout.list_item_details_header_artist)
        registerItemType(R.layout.list_item_details_header_album, R.layout.list_item_details_header_album)
        registerItemType(R.layout.list_item_details_header_playlist, R.layout.list_item_details_header_playlist)
        registerItemType(R.layout.list_item_details_header_genre, R.layout.list_item_details_header_genre)
        registerItemType(R.layout.list_item_details_header_favorite, R.layout.list_item_details_header_favorite)
    }

    override fun getItemType(data: DisplayModel): Int {
        // Branches are tried in order and the first match wins. The specific model kinds must stay
        // above the plain DetailsDisplayModel branch, which catches wrappers of any other model.
        return when {
            data is DetailsDisplayModel && data.model is MediaArtist ->
                R.layout.list_item_details_header_artist
            data is DetailsDisplayModel && data.model is MediaAlbum ->
                R.layout.list_item_details_header_album
            data is DetailsDisplayModel && data.model is MediaGenre ->
                R.layout.list_item_details_header_genre
            data is DetailsDisplayModel && data.model is MediaPlaylist ->
                R.layout.list_item_details_header_playlist
            data is DetailsDisplayModel ->
                R.layout.list_item_details_header
            else ->
                R.layout.list_item_default
        }
    }
}
