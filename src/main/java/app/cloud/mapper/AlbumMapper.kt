/*
 * Turns a stored AlbumItem into a MediaAlbum. It parses albumId with toInt, which throws on a
 * non-numeric id, and names the album by its artist, or by the album name when the artist is null.
 */
package app.cloud.mapper

import app.convert.Converter
import app.library.model.AlbumItem
import com.code.domain.app.model.MediaAlbum
import javax.inject.Inject

class AlbumMapper @Inject constructor() : Converter<AlbumItem, MediaAlbum>() {
    override fun convert(item: AlbumItem): MediaAlbum {
        // The name argument is artistName when present, otherwise albumName.
        return MediaAlbum(item.albumId.toInt(), item.artistName ?: item.albumName).apply {
            coverImage = item.coverImage
        }
    }
}
