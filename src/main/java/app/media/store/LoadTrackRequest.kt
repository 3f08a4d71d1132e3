package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.functions.Function

class LoadTrackRequest(
    val request: TrackLoader
) : Function<Any, Any> {
    /**
     * Inserts the merged track; the insert result is what gets emitted.
     */
    override fun apply(t: Any): Any {
        val media = t as MediaTrack
        return request.repository.insert(media)
    }
}
