/*
 * Trims each playlist's tracks to those whose id appears in targetIds and emits the same list; a
 * null targetIds leaves the playlists untouched.
 */
package app.media.store

import app.util.toLinkedMap
import unnamed.MetadataStringMapper
import app.library.model.MediaPlaylist2
import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import io.realm.RealmList

class SupportedTrackFilter(val targetIds: List<MediaTrack>?) : Function<Any, Flowable<List<MediaPlaylist2>>> {
    override fun apply(o: Any): Flowable<List<MediaPlaylist2>> {
        val list = o as List<MediaPlaylist2>
        // The id map is rebuilt for each playlist, and each playlist's tracks field is replaced by
        // a new RealmList holding only the kept tracks.
        targetIds?.let { ids ->
            list.forEach { playlist ->
                val keyMap = toLinkedMap(ids, MetadataStringMapper.BY_ID)
                // Keep only the tracks whose key is among the target ids
                playlist.tracks = RealmList(*playlist.tracks.filter { keyMap[it.id] != null }.toTypedArray())
            }
        }
        return Flowable.just(list)
    }
}
