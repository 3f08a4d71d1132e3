/*
 * Asks the data holder to cache the media list, passing the flags as includeAll then forceRefresh,
 * and maps the result to domain data.
 */
package app.media

import app.drive.files.MediaRepository
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

class CacheMediaListRequest(private val forceRefresh: Boolean, private val includeAll: Boolean) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        return repo.dataHolder.cacheMediaList(includeAll, forceRefresh).map(repo.entityMapper::transform)
    }
}
