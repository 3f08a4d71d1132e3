/*
 * Maps an artist item to its artistId as a Kotlin function.
 */
package app.media.store

import app.library.model.ArtistItem

 object EntityNameMapper : (ArtistItem) -> String {

    override fun invoke(artist: ArtistItem): String = artist.artistId
}
