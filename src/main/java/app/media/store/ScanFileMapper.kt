/*
 * Asks the media scanner to scan one file path, ignoring the upstream boolean, and exposes
 * completion as a Flowable that keeps only the latest value under backpressure.
 */
package app.media.store

import android.media.MediaScannerConnection
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.CallableEmitter
import unnamed.MediaScanCompletionListener

class ScanFileMapper(
    val repository: MediaStore2,
    val filePath: String
) : Function<Boolean, Flowable<Boolean>> {
    override fun apply(t: Boolean): Flowable<Boolean> {
        val unit = t as Boolean
        val paths =  arrayOf(filePath)
        val executor: ((Boolean) -> Unit) -> Unit = { callback ->
            val areAllFilesExists = paths.toMutableList()
            if(areAllFilesExists.isNotEmpty()){
                val flag = AtomicBoolean()
                flag.set(false)
                MediaScannerConnection.scanFile(
                    repository.context,
                    paths,
                    null,
                    MediaScanCompletionListener(
                        1,
                        areAllFilesExists,
                        flag,
                        callback
                    )
                )
            }else{
                callback(true)
            }
        }
        return Flowable.create(CallableEmitter(1, executor), BackpressureStrategy.LATEST)
    }
}
