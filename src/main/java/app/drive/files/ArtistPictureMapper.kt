package app.drive.files

import com.code.data.net.deezer.model.DeezerArtist

internal object ArtistPictureMapper : h3.a.j.e.c {
    override fun a(obj: Any): Any? {
        // Any argument that is not a DeezerArtist throws ClassCastException here.
        val artist = obj as DeezerArtist
        return artist.pictureBig
    }
}
