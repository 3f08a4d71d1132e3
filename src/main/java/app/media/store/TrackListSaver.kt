/*
 * Saves a track list through MediaStore2 and returns its Flowable; the input must be an ArrayList,
 * or the cast in apply throws ClassCastException.
 */
package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class TrackListSaver(val repository: MediaStore2) : Function<List<MediaTrack>, Flowable<List<MediaTrack>>> {
    override fun apply(o: List<MediaTrack>): Flowable<List<MediaTrack>> {
        val list = o as ArrayList<MediaTrack>
        return repository.save(list)
    }
}
