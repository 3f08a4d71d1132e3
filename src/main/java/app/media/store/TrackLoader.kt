package app.media.store

import app.media.sync.cloud.CloudFileIdQuery
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class TrackLoader(
    val repository: MediaStore2,
    val filePath: String,
    val mediaId: String
): Function<Any, Any>{
    override fun apply(t: Any): Any {
        val unit = t as Boolean
        // combineLatest waits until both sources have emitted, then fires on each later emission
        // from either.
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
