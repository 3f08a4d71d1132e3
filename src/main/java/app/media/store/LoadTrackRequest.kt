package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class LoadTrackRequest(
    val request: TrackLoader
) : Function<Any, Flowable<MediaTrack>> {
    /**
     * Saves the merged track (its row exists, so it is updated); the saved track is emitted.
     */
    override fun apply(t: Any): Flowable<MediaTrack> {
        val media = t as MediaTrack
        return request.repository.save(media)
    }
}
