/*
 * Deletes the given media: converts them to entities, removes those from the data holder, then
 * continues with DeleteFilesMapper.
 */
package app.media

import app.drive.files.MediaRepository
import app.media.store.DeleteFilesMapper
import com.code.domain.app.model.MediaData
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

class DeleteMediaListRequest(private val mediaList: List<MediaData>) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        val dataHolder = repo.dataHolder
        repo.entityMapper.toEntities(mediaList).run {
            // The same entity list goes to both delete and DeleteFilesMapper, so both steps see
            // identical entities.
            return dataHolder.delete(this).flatMap(DeleteFilesMapper(dataHolder, this))
        }
    }
}
