/*
 * Gives every album the same view type, the grid or list layout id held in layoutId. Each
 * registered layout id doubles as its own type.
 */
package app.factory.library.albumlist

import com.code.domain.app.model.MediaAlbum
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.chad.library.adapter.base.util.MultiTypeDelegate

class AlbumLayoutProvider : MultiTypeDelegate<MediaAlbum>() {

    var layoutId = R.layout.list_item_album_grid

    init {
        registerItemType(R.layout.list_item_album_grid, R.layout.list_item_album_grid)
        registerItemType(R.layout.list_item_album, R.layout.list_item_album)
    }

    override fun getItemType(album: MediaAlbum): Int {
        return layoutId
    }
}
