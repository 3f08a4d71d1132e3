package app.media

import app.drive.files.MediaRepository
import app.media.store.FunctionSingleMapper
import app.media.store.LoadOrFetchMapper
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

class GetMediaListRequest(private val favoriteOnly: Boolean) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        // Stored entities are read first, then pass through LoadOrFetchMapper with favoriteOnly
        // and FunctionSingleMapper before conversion.
        return repo.dataHolder.let { dataHolder ->
            dataHolder.getEntities().flatMap(LoadOrFetchMapper(dataHolder, favoriteOnly))
                .map(FunctionSingleMapper(dataHolder))
                .map(repo.entityMapper::transform)
        }
    }
}
