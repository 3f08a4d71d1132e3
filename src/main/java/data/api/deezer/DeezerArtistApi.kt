/*
 * Retrofit API for artist search. Query, offset index and limit go as query parameters, Retrofit
 * omits a null output value, and the user agent goes in a header.
 */
package data.api.deezer

import com.code.data.net.deezer.model.DeezerArtistSearchResponse
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface DeezerArtistApi {
    @GET("search/artist")
    fun searchArtists(
        @Query("q") query: String,
        @Query("index") index: Int,
        @Query("limit") limit: Int,
        @Query("output") output: String?,
        @Header("User-Agent") userAgent: String
    ): Flowable<DeezerArtistSearchResponse>
}
