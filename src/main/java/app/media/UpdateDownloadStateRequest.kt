/*
 * Updates the library after a cloud file has been downloaded: after a short delay it scans the
 * downloaded path, then TrackLoader loads the track for that cloud id and path, and the result is
 * mapped to domain data.
 */
package app.media

import app.drive.files.MediaRepository
import app.media.store.ScanFileMapper
import app.media.store.TrackLoader
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.internal.operators.flowable.FlowableDelay
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Objects
import java.util.concurrent.TimeUnit

class UpdateDownloadStateRequest(private val cloudFileId: String, private val downloadedFile: String) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        return repo.dataHolder.let { dataHolder ->
            val start = Flowable.just(true)
            val unit = TimeUnit.SECONDS
            // The delay timer runs on the computation scheduler, so the scan and load steps start
            // on one of its threads.
            val scheduler = Schedulers.computation()
            // These null checks match the guards Flowable.delay applies before building
            // FlowableDelay; with these constants they always pass.
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(scheduler, "scheduler is null")
            // Waits two seconds before scanning the downloaded file
            FlowableDelay(start, Math.max(0L, 2L), unit, scheduler, false)
                .flatMap(ScanFileMapper(dataHolder, downloadedFile))
                .flatMap(TrackLoader(dataHolder, cloudFileId, downloadedFile))
                .map(repo.entityMapper::transform)
        }
    }
}
