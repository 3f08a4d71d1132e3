/*
 * Converts a Deezer artist search response into the tag service's SearchResponse shape; the mapper
 * holds no state, so one shared instance serves every caller.
 */
package app.media.store

import com.code.data.net.deezer.model.DeezerArtistSearchResponse
import com.code.data.net.tag.model.Release
import com.code.data.net.tag.model.SearchResponse
import io.reactivex.rxjava3.functions.Function

class ArtistSearchMapper : Function<DeezerArtistSearchResponse, SearchResponse> {
    override fun apply(o: DeezerArtistSearchResponse): SearchResponse {
        val response = o as DeezerArtistSearchResponse
        val response1 = SearchResponse()
        val data = response.data
        // The list is presized to the result count when data is a Collection; otherwise it starts
        // with capacity 10.
        val list = ArrayList<Release>(if (data is Collection<*>) data.size else 10)
        for (artist in data) {
            // Each artist becomes a Release holding its id, name and big picture URL, kept in
            // search order.
            list.add(Release(artist.id, artist.name, artist.pictureBig))
        }
        response1.results = list
        return response1
    }

    companion object {
        @JvmField
        val instance = ArtistSearchMapper()
    }
}
