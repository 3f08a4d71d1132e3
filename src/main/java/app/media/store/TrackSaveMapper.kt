package app.media.store

import unnamed.ItemSaveFunction
import app.library.model.MediaTrack
import io.reactivex.rxjava3.functions.Function

class TrackSaveMapper<T, R>(val repository: MediaStore2) : Function<Any?, Any?> {
    override fun apply(o: Any?): Any? {
        // Any value other than a MediaTrack fails the cast; the lookup is keyed by its url.
        val track = o as MediaTrack
        return repository.fetchTrackByPath(track.url)
            .map(ItemSaveFunction(1, this, track))
    }
}
