/*
 * Exposes MediaStore2.save as a function from a track list to its save Flowable.
 */
package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable

internal class SaveTracksFunction(private val receiver: MediaStore2) : (List<MediaTrack>) -> Flowable<List<MediaTrack>> {

    override operator fun invoke(p1: List<MediaTrack>) = receiver.save(p1 )
}
