package app.media.store

import unnamed.MetadataStringMapper
import app.library.model.MediaPlaylist2
import common.collections.mapByKey
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class SupportedTrackFilter<T, R>(val targetIds: List<String>?) : Function<Any?, Any?> {
    override fun apply(o: Any?): Any? {
        val list = o as List<MediaPlaylist2>
        // A null target list leaves every playlist's tracks untouched.
        targetIds?.let { ids ->
            list.forEach { playlist ->
                val keyMap = ids.mapByKey(MetadataStringMapper.idKey)
                // Keep only the tracks whose key is among the target ids
                playlist.tracks = h3.b.k0(*playlist.tracks.filter { keyMap[it.id] != null }.toTypedArray())
            }
        }
        return Flowable.f(list)
    }
}
