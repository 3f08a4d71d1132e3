/*
 * Converts playlists both ways between the domain MediaPlaylist and the stored MediaPlaylist2, and
 * keeps track order as a separate list of track ids. reverse writes that list from the converted
 * tracks. transform uses it to rebuild the order, then drops local tracks whose file is gone and
 * picks the playlist art.
 */
package app.cloud.mapper

import app.util.toLinkedMap
import app.library.model.MediaPlaylist2
import app.library.model.MediaTrack
import com.code.domain.app.model.MediaPlaylist
import app.convert.Converter
import io.realm.RealmList

import java.io.File
import java.util.Date
import java.util.LinkedList
import javax.inject.Inject

class MediaPlaylistMapper @Inject constructor(private val mediaEntityMapper: MediaDataMapper) : Converter<MediaPlaylist2, MediaPlaylist>() {

    override fun reverse(item: MediaPlaylist): MediaPlaylist2 {
        return MediaPlaylist2().apply {
            name = item.name
            // The id list on the next line is built from these entities, so tags match tracks one
            // to one and in the same order.
            tracks = RealmList(*mediaEntityMapper.toEntities(item.mediaList).toTypedArray())
            tags = RealmList(*tracks.map { trackInfo -> trackInfo.id }.toTypedArray())
            // Id 0 marks an unsaved playlist: it gets the current epoch milliseconds as its id,
            // and createdAt below is also set to now.
            id = if (item.id == 0L) Date().time.toString() else item.id.toString()
            totalSize = item.order
            createdAt = if (item.id == 0L) Date().time else item.createdAt
            modifiedAt = Date().time
        }
    }

    override fun transform(item: MediaPlaylist2): MediaPlaylist {
        val mediaPlaylist = MediaPlaylist(item.name)
        mediaPlaylist.id = item.id.toLong()
        // Example: tracks [A, B, C] with tags [C, A, X] give orderedTracks [C, A] and a final list
        // [B, C, A]; empty tags keep the stored track order.
        val listOfMediaTrack: List<MediaTrack> = if (item.tags.isNotEmpty()) {
            val mapAlbumTracksPair = toLinkedMap(item.tracks) { it.id }
            // tracks in the stored order, skipping ids without a matching track
            val orderedTracks = LinkedList<MediaTrack>().apply {
                item.tags.mapNotNullTo(this) { trackId -> mapAlbumTracksPair[trackId] }
            }.toList()
            val orderedIds = toLinkedMap(item.tags) { it }
            // tracks missing from the stored order come first, followed by the ordered ones
            LinkedList<MediaTrack>().apply {
                item.tracks.filterNotTo(this) { orderedIds.containsKey(it.id) }
                addAll(orderedTracks)
            }
        } else item.tracks

        mediaPlaylist.mediaList = mediaEntityMapper.transform(listOfMediaTrack)
            .filter { it.isCloudFile || File(it.url).exists() } // remove non-existing local entries
            .let { ArrayList(it) }
        mediaPlaylist.createdAt = item.createdAt
        mediaPlaylist.modifiedAt = item.modifiedAt
        mediaPlaylist.order = item.totalSize
        // The first remaining track with any color set supplies both the art and the background;
        // if no track has one, both fields stay as constructed.
        mediaPlaylist.mediaList.firstOrNull { it.colorDark != null || it.colorDominant != null || it.colorVibrant != null }?.let {
            mediaPlaylist.playlistArt = it.coverImage
            mediaPlaylist.bgMedia = it
        }
        return mediaPlaylist
    }

}
