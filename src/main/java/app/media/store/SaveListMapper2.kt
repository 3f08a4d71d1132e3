/*
 * Ignores the incoming value and reloads tracks, passing overwrite, its negation and true to
 * loadTracks.
 */
package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class SaveListMapper2(
    val repository: MediaStore2,
    val overwrite: Boolean
) : Function<Any, Flowable<List<MediaTrack>>> {
    override fun apply(t: Any): Flowable<List<MediaTrack>> {
        @Suppress("UNCHECKED_CAST")
        val rejectedTracks = t as List<MediaTrack>
        return repository.loadTracks(overwrite, !overwrite, true)
    }
}
