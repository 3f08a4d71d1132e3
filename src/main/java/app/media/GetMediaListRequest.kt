package app.media

import app.drive.files.MediaRepository
import app.media.store.FunctionSingleMapper
import app.media.store.LoadOrFetchMapper
import app.media.store.SaveTracksMapper
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

class GetMediaListRequest(private val forceRefresh: Boolean, private val isScan: Boolean) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        // Stored entities are read first (the media store when there are none), then pass through
        // SaveTracksMapper, which prunes tracks whose files are gone and saves, before conversion.
        return repo.dataHolder.let { dataHolder ->
            dataHolder.getEntities().flatMap(LoadOrFetchMapper(dataHolder, forceRefresh))
                .flatMap(SaveTracksMapper(dataHolder, forceRefresh, isScan))
                .map(repo.entityMapper::transform)
        }
    }
}
