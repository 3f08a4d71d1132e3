/*
 * Marks the given media as favorites: converts them to entities, sets the flag, writes them
 * through insertAll and maps the result to domain data.
 */
package app.media

import app.drive.files.MediaRepository
import com.code.domain.app.model.MediaData
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

class AddFavoritesRequest(private val favorites: List<MediaData>) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        return repo.dataHolder.insertAll(repo.entityMapper.toEntities(favorites).apply {
            // apply returns the same list, so insertAll receives the flagged entities.
            forEach { it.isFavorite = true }
        }).map(repo.entityMapper::transform)
    }
}
