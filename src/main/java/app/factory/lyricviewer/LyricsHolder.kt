package app.factory.lyricviewer

/**
 * Pairs the parsed lyrics with whether they are synced, which picks the label.
 */
data class LyricsHolder(val lyrics: e3.z.a.a.b, val synced: Boolean)
