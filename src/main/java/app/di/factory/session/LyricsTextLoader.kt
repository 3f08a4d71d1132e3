/*
 * Picks the lyrics text for a LyricsFileSource. It tries the preferred source first and the other
 * one only when the first gives null or empty. When the whole text matches
 * LyricsParser.htmlTagPattern, the bracket tags are removed and the remaining HTML is reduced to
 * plain text.
 */
package app.di.factory.session

import android.os.Build
import android.text.Html
import app.factory.lyricviewer.LyricsParser

class LyricsTextLoader(private val source: LyricsFileSource) : () -> String {
    @Suppress("DEPRECATION")
    override fun invoke(): String {
        val lyrics = if (source.preferLrcFile) {
            source.readLrcFile(source.filePath).let { if (it.isNullOrEmpty()) source.readTagLyrics(source.filePath) else it }
        } else {
            source.readTagLyrics(source.filePath).let { if (it.isNullOrEmpty()) source.readLrcFile(source.filePath) else it }
        }
        // Both sources failing, or both returning null, ends up as an empty string rather than
        // null.
        val text = lyrics ?: ""
        // matches() requires the whole text to fit the pattern, not just a part of it.
        return if (LyricsParser.htmlTagPattern.matcher(text).matches()) {
            val plainText = text.replace(LyricsParser.bracketTagRegex, "")
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(plainText, Html.FROM_HTML_MODE_LEGACY)
            else
                Html.fromHtml(plainText)).toString()
        } else text
    }
}
