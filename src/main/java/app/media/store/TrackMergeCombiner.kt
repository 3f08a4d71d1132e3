/*
 * Merges combineLatest values: the first is a list whose first item is the cloud track, and the
 * last is the stored track. A null merge throws NotFoundException with the mediaId.
 */
package app.media.store

import app.library.model.MediaTrack
import core.error.NotFoundException
import io.reactivex.rxjava3.functions.Function

class TrackMergeCombiner(
    val request: TrackLoader
) : Function<Array<Any?>, Any> {
    override fun apply(t: Array<Any?>): Any {
        val trackInfo = t.firstOrNull() as? List<*>
        val cloudMedia = trackInfo?.firstOrNull() as MediaTrack?
        val media = t.lastOrNull() as? MediaTrack
        return  request.repository.mergeTrackInfo(media, cloudMedia, request.mediaId)
            ?: throw NotFoundException(request.mediaId)
    }
}
