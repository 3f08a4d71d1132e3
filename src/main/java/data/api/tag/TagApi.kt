/*
 * Retrofit API for the tag database. searchDatabase pages by page number and per_page size, and
 * getReleaseDetails puts the release id into the path.
 */
package data.api.tag

import com.code.data.net.tag.model.ReleaseDetails
import com.code.data.net.tag.model.SearchResponse
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TagApi {
    @GET("database/search")
    fun searchDatabase(
        @Query("q") query: String,
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Flowable<SearchResponse>

    @GET("releases/{release_id}")
    fun getReleaseDetails(
        @Path("release_id") id: Long
    ): Flowable<ReleaseDetails>
}
