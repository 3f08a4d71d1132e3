package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.functions.Function
import unnamed.TrackMergeFunction

class TrackObjectMapper<T, R>(private val store: MediaStore2) : Function<T, R> {

    /**
     * Looks the track up again by its url and merges the result with the input track.
     */
    override fun apply(input: T): R {
        val track = input as MediaTrack
        return store.fetchTrackByPath(track.url).map(TrackMergeFunction(0, this, track)) as R
    }
}
