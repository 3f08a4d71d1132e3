/*
 * Maps a Deezer artist search response to its first artist, and throws NotFoundException naming
 * the searched artist when the result list is empty.
 */
package app.media.store

import core.error.NotFoundException
import com.code.data.net.deezer.model.DeezerArtist
import com.code.data.net.deezer.model.DeezerArtistSearchResponse
import io.reactivex.rxjava3.functions.Function

class ArtistMatcher(val search: ArtistSearch) : Function<DeezerArtistSearchResponse, DeezerArtist> {
    override fun apply(o1: DeezerArtistSearchResponse): DeezerArtist = (o1 as DeezerArtistSearchResponse).data.firstOrNull() ?: throw NotFoundException("Artist search not found ${search.artistName}")
}
