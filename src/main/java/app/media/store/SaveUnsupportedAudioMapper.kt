/*
 * Takes the paths the media scan left unindexed. When the saveUnsupportedAudio setting is on, it
 * reads each file's metadata and saves the tracks with mediaStoreSupported set to false. Otherwise
 * the path list passes through unchanged.
 */
package app.media.store

import android.media.MediaMetadataRetriever
import app.core.common.rx.RxUtils
import app.config.AppConfigManager
import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import app.logging.Timber

class SaveUnsupportedAudioMapper(val repository: MediaStore2) : Function<List<String>, Flowable<out Any>> {
    override fun apply(o: List<String>): Flowable<out Any> {
        val unsupportedAudioPaths = o as List<String>
        return when {
            // An empty list, or the setting turned off, skips the metadata pass, so the stream
            // emits the path list rather than saved tracks.
            unsupportedAudioPaths.isEmpty() || !AppConfigManager.currentOrDefault().saveUnsupportedAudio -> Flowable.just(unsupportedAudioPaths)
            else -> RxUtils.create {
                val list = ArrayList<MediaTrack>()
                val retriever = MediaMetadataRetriever()
                try {
                    unsupportedAudioPaths.forEach {
                        try {
                            // A file whose metadata read fails is logged and skipped, so one bad
                            // file does not drop the rest.
                            list.add(repository.readTrackMetadata(it, retriever).apply {
                                this.mediaStoreSupported = false
                            })
                        } catch (e: Throwable) {
                            Timber.error("Extra metadata fail $it")
                            Timber.error(e)
                        }
                    }
                } catch (e: Throwable) {
                }
                // A single retriever serves every file and is released once, after the loop.
                retriever.release()
                list
            }.flatMap(TrackListSaver(repository))
        }
    }
}
