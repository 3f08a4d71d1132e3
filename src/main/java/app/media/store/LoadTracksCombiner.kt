package app.media.store

import app.library.model.AlbumItem
import app.library.model.ArtistItem
import app.library.model.MediaTrack
import io.reactivex.rxjava3.functions.Function3
import h3.a.j.f.b.b as MediaStoreTracksReader

/**
 * Combines the stored tracks, albums and artists with the media store rows into the library
 * (the reading itself is MediaStoreTracksReader). fastCache reuses unchanged stored tracks and
 * skips reading file tags; forceUpdate reads every row again.
 */
class LoadTracksCombiner(
    private val store: MediaStore2,
    private val fastCache: Boolean,
    private val forceUpdate: Boolean
) : Function3<List<MediaTrack>, List<AlbumItem>, List<ArtistItem>, List<MediaTrack>> {

    override fun apply(tracks: List<MediaTrack>, albums: List<AlbumItem>, artists: List<ArtistItem>): List<MediaTrack> {
        val options = SaveOptions<List<MediaTrack>, List<AlbumItem>, List<ArtistItem>, List<MediaTrack>>(
            store, fastCache, forceUpdate)
        return MediaStoreTracksReader(options).apply(arrayOf(tracks, albums, artists))
    }
}
