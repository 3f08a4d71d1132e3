/*
 * Turns a stored ArtistItem into a MediaArtist built from the artist name, copying the artist art
 * path across.
 */
package app.cloud.mapper

import app.convert.Converter
import app.library.model.ArtistItem
import com.code.domain.app.model.MediaArtist
import javax.inject.Inject

class ArtistMapper @Inject constructor() : Converter<ArtistItem, MediaArtist>() {
    override fun convert(item: ArtistItem): MediaArtist {
        return MediaArtist(item.artistName).apply {
            artistArt = item.artistArt
        }
    }
}
