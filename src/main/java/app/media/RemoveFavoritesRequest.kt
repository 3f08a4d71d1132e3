/*
 * Clears the favorite flag on the given media: converts them to entities, unsets the flag, writes
 * them through insertAll and maps the result.
 */
package app.media

import app.drive.files.MediaRepository
import com.code.domain.app.model.MediaData
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

class RemoveFavoritesRequest(private val favorites: List<MediaData>) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        return repo.dataHolder.insertAll(repo.entityMapper.toEntities(favorites).apply {
            // The entities are rewritten with the flag cleared, not deleted, so the tracks
            // themselves stay stored.
            forEach { it.isFavorite = false }
        }).map(repo.entityMapper::transform)
    }
}
