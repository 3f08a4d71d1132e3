/*
 * Exposes MediaStoreService.delete as a plain function of a track list and returns the service's
 * Boolean flowable unchanged.
 */
package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable

/**
 * Function reference to [MediaStoreService.delete].
 */
internal class DeleteReference(
    private val mediaStoreService: MediaStoreService
) : Function1<List<MediaTrack>, Flowable<Boolean>> {

    override fun invoke(p1: List<MediaTrack>): Flowable<Boolean> {
        return mediaStoreService.delete(p1)
    }
}
