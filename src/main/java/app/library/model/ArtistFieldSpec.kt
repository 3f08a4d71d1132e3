/*
 * Declares ArtistItem as keyed on artistName for the Keyed query contract.
 */
package app.library.model

import core.query.Keyed

class ArtistFieldSpec : Keyed<ArtistItem> {
    override fun getType(): Class<ArtistItem> {
        return ArtistItem::class.java
    }

    override fun key(): String {
        return "artistName"
    }
}
