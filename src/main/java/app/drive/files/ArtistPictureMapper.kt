package app.drive.files

import com.code.data.net.deezer.model.DeezerArtist
import io.reactivex.rxjava3.functions.Function

internal object ArtistPictureMapper : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        // Any argument that is not a DeezerArtist throws ClassCastException here.
        val artist = obj as DeezerArtist
        return artist.pictureBig!!
    }

    /** The mapper itself, as Kotlin callers reach the instance. */
    val instance: ArtistPictureMapper
        get() = this
}
