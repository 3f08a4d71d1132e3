/*
 * Suspend function that returns MediaThemeUtils.getTopArtists for the given artist list, passing
 * the result through.
 */
package app.factory.library.home

import com.code.domain.app.model.MediaArtist
import app.factory.core.MediaThemeUtils

internal suspend fun topArtists(artistList: List<MediaArtist>): List<MediaArtist> {
    return MediaThemeUtils.getTopArtists(artistList)
}
