/*
 * Chooses one of three pipelines for a track list from the persist and emitOnly flags.
 */
package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

class SaveTracksMapper(
    val repository: MediaStore2,
    val persist: Boolean,
    val emitOnly: Boolean
) : Function<List<MediaTrack>, Flowable<List<MediaTrack>>> {
    override fun apply(t: List<MediaTrack>): Flowable<List<MediaTrack>> {
        @Suppress("UNCHECKED_CAST")
        val tracks = t as List<MediaTrack>
        val operation: Flowable<List<MediaTrack>>
        // persist without emitOnly passes the list through untouched; persist with emitOnly saves
        // it, then applies FilterExistingTracks.
        if (persist && !emitOnly) operation = Flowable.just(tracks)
        else if (persist) {
            operation = repository.save(tracks).flatMap(FilterExistingTracks(repository, tracks))
        } else {
            // Without persist, stored entities go through MissingFileFilter, DeleteReference and
            // SaveListMapper, and the filter and the saver share this holder.
            val rejectedTracks = Ref.ObjectRef<MutableList<MediaTrack>>()
            operation = repository.entities
                .flatMap(MissingFileFilter(repository, rejectedTracks, tracks))
                .flatMap(FunctionSingleMapper(DeleteReference(repository)))
                .flatMap(SaveListMapper(repository, rejectedTracks))
        }
        return operation
    }
}
