package app.factory.library.albumlist

import com.code.domain.app.model.MediaAlbum
import com.flowiemusic.tiles.mp3.player.magictiles.R
import e3.k.a.c.a.o.a

class AlbumLayoutProvider : a<MediaAlbum>() {

    /**
     * Mutable so the fragment can switch layouts; every album gets this same id, never a per-album
     * choice.
     */
    var layoutId = R.layout.list_item_album_grid

    init {
        b(R.layout.list_item_album_grid, R.layout.list_item_album_grid)
        b(R.layout.list_item_album, R.layout.list_item_album)
    }

    override fun a(album: MediaAlbum): Int {
        return layoutId
    }
}
