package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

/**
 * After a save: the stored library (blacklist and minimum duration applied), with the changed-tags
 * flag of the saved tracks carried over (the database does not keep it).
 */
class SaveResultMapper(
    private val store: MediaStore2,
    private val savedTracks: List<MediaTrack>
) : Function<Any, Flowable<List<MediaTrack>>> {

    override fun apply(saved: Any): Flowable<List<MediaTrack>> {
        val changed = savedTracks.filter { it.hasMetaChanged }.mapTo(HashSet()) { it.id }
        return store.loadAllTracks().map { tracks ->
            tracks.forEach { if (it.id in changed) it.hasMetaChanged = true }
            tracks
        }
    }
}
