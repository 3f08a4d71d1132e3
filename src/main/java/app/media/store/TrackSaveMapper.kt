/*
 * Looks up the stored track with the same path as the given track, then maps that result through
 * ItemSaveFunction, passing this mapper and the track.
 */
package app.media.store

import unnamed.ItemSaveFunction
import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class TrackSaveMapper(@JvmField val repository: MediaStore2) : Function<MediaTrack, Flowable<MediaTrack>> {
    override fun apply(o: MediaTrack): Flowable<MediaTrack> {
        val track = o as MediaTrack
        return repository.fetchTrackByPath(track.url)
            .map(ItemSaveFunction(1, this, track))
    }
}
