/*
 * Exposes MediaStore2.save for a track list as a Kotlin function and returns the save's Flowable
 * unchanged.
 */
package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable

class CustomTagSaveStore(private val store: MediaStore2) :
    Function1<List<MediaTrack>, Flowable<List<MediaTrack>>> {
    override fun invoke(p1: List<MediaTrack>): Flowable<List<MediaTrack>> {
        return store.save(p1)
    }
}
