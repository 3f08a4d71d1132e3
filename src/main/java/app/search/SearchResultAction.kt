/*
 * Completes one search result by zipping its cover image with its release details and merging each
 * pair in SearchResultMerger.
 */
package app.search

import com.code.domain.app.model.SearchResult
import core.usecase.UseCase
import app.drive.files.TagSearchRepository
import app.media.store.SearchResultMerger
import io.reactivex.rxjava3.core.Flowable

class SearchResultAction(val searchResult: SearchResult) : UseCase<TagSearchRepository> {
    override fun build(repo: TagSearchRepository): Flowable<*> {
        val dataStore = repo.dataStore
        // Uses the cover image, or the thumbnail only when the cover image is null.
        val imageUrl = if (searchResult.coverImage != null) searchResult.coverImage else searchResult.thumb
        val sourceA = dataStore.loadCoverImage(imageUrl ?: "")
        val sourceB = try {
            dataStore.mediaTagService.getReleaseDetails(searchResult.id)
        } catch (e: Throwable) {
            Flowable.error(e)
        }
        // zip emits only after both sources emit. An error from either source, including a failed
        // details request, fails the result.
        return Flowable.zip(sourceA, sourceB, SearchResultMerger(searchResult))
    }
}
