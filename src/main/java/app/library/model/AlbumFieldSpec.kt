/*
 * Tells the Keyed query contract that AlbumItem records are looked up by albumId.
 */
package app.library.model

import core.query.Keyed

class AlbumFieldSpec : Keyed<AlbumItem> {
    override fun getType(): Class<AlbumItem> {
        return AlbumItem::class.java
    }

    override fun key(): String {
        return "albumId"
    }
}
