/*
 * Searches the Deezer artist API for one artist name and maps the matches through ArtistMatcher;
 * calling the object starts the search.
 */
package app.media.store

import android.os.Build
import app.res.StringResources
import com.code.data.net.deezer.model.DeezerArtist
import io.reactivex.rxjava3.core.Flowable

class ArtistSearch(
    val services: MediaServices,
    val artistName: String
) : () -> Flowable<DeezerArtist> {
    override fun invoke(): Flowable<DeezerArtist> {
        val deezerService = services.deezerService
        // The user agent string resource is filled with the OS release, the device model and the
        // build display value.
        val userAgent = services.context.getString(
            StringResources.user_agent_string,
            Build.VERSION.RELEASE,
            Build.MODEL,
            Build.DISPLAY
        )
        return deezerService.searchArtists(artistName, 0, 1, null, userAgent)
            .map(ArtistMatcher(this@ArtistSearch))
    }
}
