/*
 * Loads the cover image for one URL from the tag search data store and does no mapping.
 */
package app.search

import core.usecase.UseCase
import app.drive.files.TagSearchRepository
import io.reactivex.rxjava3.core.Flowable

class ImageAction(val url: String) : UseCase<TagSearchRepository> {
    override fun build(repo: TagSearchRepository): Flowable<*> {
        return repo.dataStore.loadCoverImage(url)
    }
}
