/*
 * Fetches one page of a tag search. The type "artist" goes to the artist search service and any
 * other type to the tag database search, and both results pass through TagSearchTransformer.
 */
package app.search

import android.os.Build
import core.usecase.UseCase
import app.media.data.R
import app.drive.files.FunctionAdapterC
import app.drive.files.TagSearchRepository
import app.drive.files.TagSearchTransformer
import app.media.store.ArtistSearchMapper
import io.reactivex.rxjava3.core.Flowable

class SearchAction(val query: String, val page: Int, val type: String) : UseCase<TagSearchRepository> {
    override fun build(repo: TagSearchRepository): Flowable<*> {
        val dataStore = repo.dataStore
        // An exception thrown while a request is being built becomes an error Flowable, so build
        // returns a failing stream instead of throwing.
        val source = if (type == "artist") {
            try {
                val service = dataStore.deezerService
                val userAgent = dataStore.context.getString(
                    R.string.user_agent_string,
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    Build.DISPLAY
                )
                // This service pages by offset in steps of 30, so page 2 asks for index 60.
                // Retrofit leaves out the null output parameter.
                val response = service.searchArtists(query, page * 30, 30, null, userAgent)
                response.map(ArtistSearchMapper.instance)
            } catch (e: Throwable) {
                Flowable.error(e)
            }
        } else {
            try {
                // This search takes the page number itself, with 50 items per page.
                val response = dataStore.mediaTagService.searchDatabase(query, type, page, 50)
                response
            } catch (e: Throwable) {
                Flowable.error(e)
            }
        }
        val transformer = TagSearchTransformer(repo.mediaTagSearchMapper)
        return source.map(FunctionAdapterC(transformer))
    }
}
