/*
 * Looks up a cloud file id by filePath and the stored track by mediaId, merges both through
 * TrackMergeCombiner, and saves the merged track through LoadTrackRequest; the upstream boolean is
 * ignored.
 */
package app.media.store

import app.media.sync.cloud.CloudFileIdQuery
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import app.library.model.MediaTrack

class TrackLoader(
    val repository: MediaStore2,
    val filePath: String,
    val mediaId: String
): Function<Boolean, Flowable<MediaTrack>> {
    override fun apply(t: Boolean): Flowable<MediaTrack> {
        val unit = t as Boolean
        return Flowable.combineLatest(
            arrayListOf(
                repository.queryCloudFileId(CloudFileIdQuery(filePath)),
                repository.fetchTrackByPath(mediaId)
            ),
            TrackMergeCombiner(this),
            Flowable.bufferSize()
        ).flatMap(LoadTrackRequest(this))
    }
}
