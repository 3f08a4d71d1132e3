/*
 * Builds a media artist from an artist entity by hand, carrying over only its name and art, so
 * other entity fields are not copied.
 */
package app.drive.files

import app.cloud.mapper.ArtistMapper
import com.code.data.entity.ArtistEntity
import com.code.domain.app.model.MediaArtist

class ArtistTransformer(
    receiver: ArtistMapper,
) : kotlin.jvm.functions.Function1<ArtistEntity, MediaArtist> {


    override fun invoke(p1: ArtistEntity): MediaArtist {
        val mediaArtist = MediaArtist(p1.artistName)
        mediaArtist.artistArt = p1.artistArt
        return mediaArtist
    }

}
