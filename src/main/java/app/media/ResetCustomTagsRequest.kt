/*
 * Reprocesses the given media track by track through TrackSaveMapper, gathers every result into
 * one list, saves that list through the data holder and maps the saved result to domain data.
 */
package app.media

import app.drive.files.MediaRepository
import app.library.model.MediaTrack
import app.media.store.TrackSaveMapper
import com.code.domain.app.model.MediaData
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.internal.operators.flowable.FlowableToListSingle

class ResetCustomTagsRequest(private val mediaList: List<MediaData>) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        return repo.let {
            val dataHolder = repo.dataHolder
            repo.entityMapper.toEntities(mediaList).run {
                // flatMap may finish tracks out of input order, so the saved list need not follow
                // mediaList; an error from any track fails the stream before anything is saved.
                val tracks = Flowable.fromIterable(this).flatMap(TrackSaveMapper(dataHolder))
                // Collects all processed tracks into one list before saving them together
                FlowableToListSingle<MediaTrack, MutableList<MediaTrack>>(tracks).fuseToFlowable()
                    .flatMap(dataHolder::save)
                    .map(repo.entityMapper::transform)
            }
        }
    }
}
