/*
 * Passes a non-empty track list through unchanged; only an empty list makes it call
 * repository.loadTracks with the refresh flag instead.
 */
package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class LoadOrFetchMapper(
    val repository: MediaStore2,
    val refresh: Boolean
) : Function<List<MediaTrack>, Flowable<List<MediaTrack>>> {
    override fun apply(t: List<MediaTrack>): Flowable<List<MediaTrack>> {
        @Suppress("UNCHECKED_CAST")
        val media = t as List<MediaTrack>
        return if(media.isEmpty())
            repository.loadTracks(refresh)
        else Flowable.just(media)
    }
}
