/*
 * RxJava flat-map step that looks a track up by its url through fetchTrackByPath and maps each
 * result with TrackMergeFunction, given this loader and the input track.
 */
package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import unnamed.TrackMergeFunction

class TrackCoverLoader(@JvmField val repository: MediaStore2) : Function<MediaTrack, Flowable<MediaTrack>> {

    override fun apply(input: MediaTrack): Flowable<MediaTrack> {
        val track = input as MediaTrack
        return repository.fetchTrackByPath(track.url).map(TrackMergeFunction(0, this, track))
    }
}
