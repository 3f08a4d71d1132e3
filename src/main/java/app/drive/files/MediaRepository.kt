/*
 * Refreshes stored media: domain items become entities, their ids drive a store query,
 * RefreshTracksMapper updates the matches, and each emitted entity list maps back to domain items.
 */
package app.drive.files

import app.cloud.mapper.MediaDataMapper
import app.media.store.MediaStore2
import app.media.store.RefreshTracksMapper
import app.media.sync.cloud.FindMediaById
import com.code.domain.app.model.MediaData
import web.annotation.MemberAnnotation
import io.reactivex.rxjava3.core.Flowable

class MediaRepository @MemberAnnotation constructor(
    private val dataStore: MediaStore2,
    val entityMapper: MediaDataMapper,
) {

    fun updateMediaData(mediaList: List<MediaData>): Flowable<List<MediaData>> {
        // This is wrapped for Flowable.map, which needs an RxJava function rather than a Kotlin
        // one.
        val d = entityMapper.let(::MediaListTransformerCopy).let(::FunctionAdapter2)
        // The entities are built once and shared by the id query and RefreshTracksMapper.
        val toUpdates = entityMapper.toEntities(mediaList)
        return dataStore.query(FindMediaById(toUpdates.map { it.id }))
            .flatMap(RefreshTracksMapper(dataStore, toUpdates))
            .map(d)
    }

    /** The media store that the library requests read and write. */
    val dataHolder: MediaStore2
        get() = dataStore

}
