/*
 * Parsed lyric lines plus a flag shown as synced or unsynced.
 */
package app.factory.lyricviewer

import com.lauzy.freedom.library.Lrc

data class LyricsHolder(val lyrics: List<Lrc>, val synced: Boolean)
