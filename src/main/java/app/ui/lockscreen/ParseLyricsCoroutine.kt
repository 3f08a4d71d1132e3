/*
 * Parses lyrics on Dispatchers.Default, passing the song duration to the parser and treating null
 * lyrics as empty text. It then returns to the caller's context to update the lyrics view, which
 * is shown only when parsing yields lines. Because it touches views, call it from the main thread.
 */
package app.ui.lockscreen

import androidx.core.view.isVisible
import app.factory.lyricviewer.LyricsParser
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.code.app.view.lockscreen.LockScreenPlayerActivity
import com.code.domain.app.model.MediaData
import com.lauzy.freedom.library.LrcView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LockScreenPlayerActivity.parseLyricsCoroutine(lyrics: String?, mediaData: MediaData) {
    val lyricsHolder = withContext(Dispatchers.Default) {
        LyricsParser.parseLyrics(lyrics ?: "", mediaData.songDuration)
    }
    val lines = lyricsHolder.lyrics
    val shouldShow = !lines.isNullOrEmpty()
    val lrcView = findViewById<LrcView>(ViewIds.lyricView)
    if (lrcView != null) {
        lrcView.isVisible = shouldShow
    }
    if (shouldShow) {
        lrcView?.setLrcData(lines)
    }
}
