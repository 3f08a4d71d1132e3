/*
 * Declares MediaPlaylist2 as keyed on its id field for the Keyed query contract.
 */
package app.library.model

import core.query.Keyed

class PlaylistFieldSpec : Keyed<MediaPlaylist2> {
    override fun getType(): Class<MediaPlaylist2> {
        return MediaPlaylist2::class.java
    }

    override fun key(): String {
        return "id"
    }
}
