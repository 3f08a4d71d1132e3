package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

/**
 * The step after the media store read: with allowNonMedia, the stored tracks the media store does
 * not list (cloud tracks and audio it does not support) are added to the read ones. sort is the
 * read's fast-cache flag; the order stays the read's.
 */
class FilterTracksFunction(
    private val store: MediaStore2,
    private val sort: Boolean,
    private val allowNonMedia: Boolean
) : Function<List<MediaTrack>, Flowable<List<MediaTrack>>> {

    override fun apply(tracks: List<MediaTrack>): Flowable<List<MediaTrack>> {
        if (!allowNonMedia) return Flowable.just(tracks)
        return store.findAll().map { stored ->
            val ids = tracks.mapTo(HashSet()) { it.id }
            val urls = tracks.mapTo(HashSet()) { it.url }
            tracks + stored.filter {
                (it.isCloudFile || !it.mediaStoreSupported) && it.id !in ids && it.url !in urls
            }
        }
    }
}
