package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe
import unnamed.CallableEmitter

/**
 * Emits the track of one file once: from the media store, or read from the file's tags when the
 * media store does not know it.
 */
class MaybeOnSubscribe(private val store: MediaStore2, private val path: String) : FlowableOnSubscribe<MediaTrack> {

    override fun subscribe(emitter: FlowableEmitter<MediaTrack>) {
        CallableEmitter<MediaTrack>(0, AudioFileLookup(store, path)).subscribe(emitter)
    }
}
