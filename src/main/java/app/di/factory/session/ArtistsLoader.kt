/*
 * Builds a sorted artist list from local media. Each song is filed under every artist name it
 * carries, and each artist collects its songs and their summed duration. The song count then
 * becomes the artist's subtitle. The work sits in a lambda given to a CallableEmitter for
 * Flowable.create, whose source runs once per subscription.
 */
package app.di.factory.session

import app.extensions.sortByName
import android.content.Context
import android.util.ArrayMap
import app.media.store.CoverFiles
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import core.usecase.UseCase
import java.util.LinkedList
import unnamed.ArtistNameSelector
import unnamed.CallableEmitter
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

class ArtistsLoader(val mediaFiles: List<MediaData>) : UseCase<Context> {
	override fun build(repo: Context): Flowable<*> {
		val executor = {
			val artistsMap: ArrayMap<String, MediaArtist> = ArrayMap<String, MediaArtist>()
			for (mediaData in mediaFiles) {
				// Cloud files never contribute to any artist.
				if (mediaData.isCloudFile) continue
				// A song with several artist names is added to each of them; a name repeated in
				// one song's list adds that song twice to the same artist.
				for (s in mediaData.artistList) {
					var mediaArtist: MediaArtist? =
						artistsMap[s]
					// The first sighting of a name creates the artist with its cover path and an
					// empty song list; later songs reuse the map entry.
					if (mediaArtist == null) {
						mediaArtist = MediaArtist(s)
						mediaArtist.artistArt = CoverFiles.coverPathFor(repo, s, false)
						mediaArtist.mediaList = (LinkedList<MediaData>())
						artistsMap.put(s, mediaArtist)
					}
					mediaArtist.mediaList
						.add(mediaData)
					// Duration is a running sum over the artist's songs, e.g. songs of 180 and 240
					// give 420.
					mediaArtist.duration =
						(mediaArtist.duration + mediaData.songDuration)
				}
			}

			// prepare
			val artistList = ArrayList<MediaArtist>(artistsMap.values)

			// sort
			sortByName(artistList, ArtistNameSelector.nameSelectorOther)

			// show the number of songs  in the subtitle
			for (mediaArtist in artistList) {
				// The subtitle is the song count as text, e.g. three songs give "3".
				mediaArtist.subtitle = "" + mediaArtist.mediaList.size
			}
			artistList
		}
		return Flowable.create(CallableEmitter<List<MediaArtist>>(0, executor), BackpressureStrategy.LATEST)
	}
}
