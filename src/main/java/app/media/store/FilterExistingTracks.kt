package app.media.store

import app.util.toLinkedMap
import unnamed.ListTransformer
import unnamed.MetadataStringMapper
import io.reactivex.rxjava3.functions.Function

class FilterExistingTracks<T, R>(
    val repository: MediaStore2,
    val filePaths: List<String>
) : Function<Any?, Any?> {
    /**
     * Indexes filePaths by path key once, then transforms the full track list against that index.
     */
    override fun apply(o: Any?): Any? = repository.loadAllTracks().map(ListTransformer(2, toLinkedMap(filePaths, MetadataStringMapper.pathKey)))
}
