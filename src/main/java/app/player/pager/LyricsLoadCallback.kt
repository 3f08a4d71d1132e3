/*
 * Handles lyrics text fetched for a player page. Null or empty text hides the lyric view. Other
 * text is stored as the view's tag and parsed on Dispatchers.Default inside the view model's
 * scope, and the parsed list then decides whether the lyric view is shown.
 */
package app.player.pager

import com.code.app.view.main.player.PlayerView
import com.lauzy.freedom.library.LrcView
import app.factory.lyricviewer.LyricsParser
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LyricsLoadCallback(private val playerView: PlayerView) : (String?, String) -> Unit {
    override fun invoke(lyrics: String?, s: String) {
        if (lyrics.isNullOrEmpty()) {
            playerView.hideLyricView()
        } else {
            playerView.stateTag = lyrics
            // If the view has no view model, nothing is parsed or shown, but the tag has already
            // been set.
            playerView.viewModel?.viewModelScope?.launch(block = {
                val lyricsHolder = withContext(context = Dispatchers.Default) {
                    LyricsParser.parseLyrics(lyrics, playerView.mediaData.songDuration)
                }
                val lyricsList = lyricsHolder.lyrics
                if (lyricsList.isNullOrEmpty()) {
                    playerView.hideLyricView()
                } else {
                    playerView.showLyricView()
                }
                (playerView.findCachedViewById(ViewIds.lyricView) as LrcView?)?.setLrcData(lyricsList)
            })
        }
    }
}
