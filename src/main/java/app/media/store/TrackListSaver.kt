package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.functions.Function

class TrackListSaver<T, R>(val repository: MediaStore2) : Function<Any?, Any?> {
    override fun apply(o: Any?): Any? {
        // Casts to ArrayList, so any other List implementation fails with ClassCastException.
        val list = o as ArrayList<MediaTrack>
        return repository.save(list)
    }
}
