/*
 * Saves the view model's top artists to a JSON config file, keeping each artist's name, art and
 * media ids.
 */
package app.view.main.tabs

import com.code.app.view.main.MainViewModel
import app.config.ConfigFileStore
import app.factory.core.ArtistModel
import app.factory.core.MediaThemeUtils
import app.factory.core.TopArtistModel

fun MainViewModel.saveLastTopArtistListNow() {
    val list = MediaThemeUtils.getTopArtists(artists)
    // An empty top list leaves any earlier file untouched.
    if (list.isNotEmpty()) {
        val artistModels = list.map {
            ArtistModel(it.name, it.artistArt, it.mediaList.map { it.id })
        }
        ConfigFileStore.writeFile(context, TopArtistModel(artistModels), "top_artist_list.json")
    }
}
