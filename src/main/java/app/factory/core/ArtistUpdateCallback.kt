/*
 * Applies the result of an artist rename, with an optional cover change, to the in-memory artist
 * and its tracks, then publishes the change. On success it sets the name and cover, swaps the
 * group's tracks for the library's own instances, renames each track, and replaces matching
 * entries in the view model's artist list. It then publishes the updated tracks and the artist
 * with setValue. On error it only logs, and a null result with no error does nothing.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaArtist
import app.logging.Timber

class ArtistUpdateCallback(
    val artist: MediaArtist,
    val name: String,
    val cover: String?,
    val coverDeleted: Boolean,
    val mainViewModel: MainViewModel
) : Function2<MediaArtist?, Throwable?, Unit> {
    override fun invoke(artistResult: MediaArtist?, ex: Throwable?) {
        val mediaUpdateType = MediaUpdateType.UPDATED

        if (ex != null) {
            Timber.error(ex)
        } else if (artistResult != null) {

            artist.name = name

            // A non-empty cover takes the art from the result. Otherwise the art is cleared only
            // when coverDeleted is set, and it is left unchanged when neither holds.
            if (!cover.isNullOrEmpty()) {
                artist.artistArt = artistResult.artistArt
            } else if (coverDeleted) {
                artist.artistArt = null
            }

            // The group holds the tracks as they were when artists were grouped; the library's own
            // (later edited) instances take the new name.
            val library = MediaRepository.mediaData.value.orEmpty()
            // Each track becomes the first library entry that compares equal, or stays as the
            // group's own instance when none matches. With an empty library, the list keeps its
            // original instances.
            artist.mediaList = artist.mediaList.map { media -> library.firstOrNull { it == media } ?: media }.toMutableList()
            artist.mediaList.forEach {
                it.updateArtist(name)
            }

            // Every entry equal to artist is replaced by this instance, not just the first one.
            mainViewModel.artists.forEachIndexed { i, mediaArtist ->
                if (mediaArtist == artist)
                    mainViewModel.artists[i] = artist
            }

            MusicPlayerHelper.mediaListUpdate.setValue(Pair(artist.mediaList, mediaUpdateType))
            mainViewModel.artistUpdate.setValue(Pair(artist, mediaUpdateType))
        }
    }
}
