/*
 * Moves each given track's image cover into the app cover folder, deletes the stored cover it
 * replaces, then saves the tracks through the repository. The upstream list holds the persisted
 * tracks, matched to the given ones by id.
 */
package app.media.store

import app.util.toLinkedMap
import android.webkit.MimeTypeMap
import app.library.model.MediaTrack
import app.util.FlowableFactory
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.io.File
import unnamed.MetadataStringMapper

class RefreshTracksMapper(
    val repository: MediaStore2,
    val tracks: List<MediaTrack>
) : Function<List<MediaTrack>, Flowable<List<MediaTrack>>> {
    override fun apply(t: List<MediaTrack>): Flowable<List<MediaTrack>> {
        @Suppress("UNCHECKED_CAST")
        val persistedTracks = t as List<MediaTrack>
        return FlowableFactory.createFlowable<List<MediaTrack>>(
            task = {
                val persistedMap = toLinkedMap(persistedTracks, MetadataStringMapper.BY_ID)
                tracks.forEach {  track ->
                    val persistedTrack = persistedMap[track.id]
                    var trackCover = track.coverImage
                    if(track.coverImage != null) {
                        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            File(track.coverImage!!).extension
                        )
                        // Only covers whose extension maps to an image MIME type are moved; if the
                        // move returns null, the old path is kept.
                        if(mime?.startsWith("image/") == true) {
                            val file = CoverFiles.moveCoverFile(
                                repository.context,
                                track.coverImage
                            )
                            if(file != null){
                                trackCover = file
                            }
                        }
                    }

                    // A persisted cover that differs from the new one is deleted if its extension
                    // is an image type. Example: stored a.png, new cover moved to cover/b.jpg, so
                    // a.png is removed.
                    if(persistedTrack?.coverImage != null &&
                        persistedTrack.coverImage != trackCover
                    ){
                        val mime2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            File(persistedTrack.coverImage!!).extension
                        )
                        if(mime2?.startsWith("image/") == true)
                            File(persistedTrack.coverImage!!).delete()
                    }
                    // The given track objects are changed in place, and this same list is emitted
                    // and saved.
                    track.coverImage = trackCover
                }
                tracks
            }
        ).flatMap(FunctionSingleMapper(repository::save))
    }
}
