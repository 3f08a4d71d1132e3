/*
 * Ignores its input and reloads all stored tracks, then passes each loaded list through
 * ListTransformer together with filePaths keyed by id.
 */
package app.media.store

import app.util.toLinkedMap
import unnamed.ListTransformer
import unnamed.MetadataStringMapper
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Flowable
import app.library.model.MediaTrack

class FilterExistingTracks(
    val repository: MediaStore2,
    val filePaths: List<MediaTrack>
) : Function<Any, Flowable<List<MediaTrack>>> {
    /**
     * The id-keyed map of filePaths is built again for each list that the load emits.
     */
    override fun apply(o: Any): Flowable<List<MediaTrack>> = repository.loadAllTracks().map {
        @Suppress("UNCHECKED_CAST")
        ListTransformer<Any, Any>(2, toLinkedMap(filePaths, MetadataStringMapper.BY_ID)).apply(it) as List<MediaTrack>
    }
}
