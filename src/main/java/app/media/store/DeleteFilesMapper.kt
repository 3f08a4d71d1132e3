/*
 * Deletes the files of the given tracks, ignoring the upstream boolean, then asks the media
 * scanner to rescan the deleted local paths. The result is a Flowable driven by that scan's
 * callback. Cover images are deleted for every track that has one, cloud file or not.
 */
package app.media.store

import android.media.MediaScannerConnection
import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.CallableEmitter
import unnamed.MediaScanCompletionListener

class DeleteFilesMapper(
    val repository: MediaStore2,
    val tracks: List<MediaTrack>
) : Function<Boolean, Flowable<Boolean>> {
    override fun apply(t: Boolean): Flowable<Boolean> {
        val unit = t as Boolean
        val filePaths = ArrayList<String>()
        tracks.forEach { track ->
            if (track.isCloudFile == false) {
                File(track.url).delete()
                // The path is queued even if the delete above returned false.
                filePaths.add(track.url)
            }

            if (track.coverImage != null) {
                File(track.coverImage!!).delete()
            }
        }
        // With no local paths there is nothing to scan, so true is emitted at once.
        return if (filePaths.isNotEmpty()) {
            val scanExecutor = object : Function1<(Boolean) -> Unit, Unit> {
                override fun invoke(callback: (Boolean) -> Unit) {
                    // Starts false; the listener also receives the paths it waits for.
                    val areAllFilesExists = AtomicBoolean()
                    // The listener gets the same path list and this flag, which starts false,
                    // along with the callback that feeds the Flowable.
                    areAllFilesExists.set(false)
                    MediaScannerConnection.scanFile(
                        repository.context, filePaths.toTypedArray(), null,
                        MediaScanCompletionListener(
                            1,
                            filePaths,
                            areAllFilesExists,
                            callback
                        )
                    )
                }
            }
            // Under backpressure only the latest scan result is kept.
            Flowable.create<Boolean>(CallableEmitter(1, scanExecutor), BackpressureStrategy.LATEST)
        }
        else Flowable.just(true)
    }

}
