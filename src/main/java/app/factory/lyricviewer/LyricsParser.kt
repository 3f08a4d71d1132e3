package app.factory.lyricviewer

import android.util.SparseIntArray
import androidx.core.util.valueIterator
import e3.v.b.d.j.j.ha
import e3.z.a.a.a
import e3.z.a.a.b
import java.io.ByteArrayInputStream
import java.io.StringReader
import java.util.regex.Pattern

/**
 * LyricsParser
 *
 * Parses lyric strings: synced lyrics are kept as parsed, plain text is split into
 * lines whose start times are spread over the song duration.
 */
internal object LyricsParser {

    val htmlTagPattern: Pattern = Pattern.compile(".*</?[a-zA-Z][\\s\\S]*>.*")

    val bracketTagRegex = Regex("\\[/?[a-zA-Z]+]")

    /**
     * Parse [data] as LRC or plain-text lyrics.
     *
     * @param songDurationMs Total song duration used to distribute plain-text lines.
     * @return [LyricsHolder] with parsed [b] and a flag indicating whether it is synced.
     */
    fun parseLyrics(data: String, songDurationMs: Long): LyricsHolder {
        var isSynced = false
        var lyricHolder: b? = null
        // Empty input skips parsing and returns an empty b with isSynced false.
        if (data.isNotEmpty()) {
            // Attempt LRC synced lyrics parsing first
            try {
                lyricHolder = ha.u1(
                    ByteArrayInputStream(data.toByteArray(Charsets.UTF_8))
                )
            } catch (e: Throwable) {
                // A parse failure is only logged, and the plain-text fallback below still runs.
                e.printStackTrace()
            }

            // If LRC parsing yielded no lines, fall back to plain-text line-by-line
            if (lyricHolder?.a.isNullOrEmpty()) {
                // Blank lines are removed first, so every remaining line counts at least one word.
                val lines = StringReader(data).readLines().toMutableList()
                lines.removeAll { it.trim().isEmpty() }

                val lyricsLines = ArrayList<a>()
                for (text in lines) {
                    val lyricsLine = a()
                    lyricsLine.b = text
                    lyricsLines.add(lyricsLine)
                }

                val lineWordCount = SparseIntArray()
                for ((index, line) in lyricsLines.withIndex()) {
                    val cleaned = line.b.trim()
                    var spaceCount = 0
                    for (c in cleaned) {
                        if (c == ' ') {
                            spaceCount++
                        }
                    }
                    // Words are spaces plus one, so a double space inside a line counts as an
                    // extra word.
                    lineWordCount.put(index, spaceCount + 1)
                }

                var totalWordCount = 0
                for (value in lineWordCount.valueIterator()) {
                    totalWordCount += value
                }

                // Spread the duration over the lines in proportion to their word counts
                if (totalWordCount > 0) {
                    // Integer division drops the remainder, so the last line can end before the
                    // song does. For example, 10000 ms over 3 words gives 3333 ms per word. A zero
                    // duration puts every line at 0.
                    val msPerWord = songDurationMs / totalWordCount
                    var currentStartTime = 0L
                    for ((i, line) in lyricsLines.withIndex()) {
                        if (i > 0) {
                            // Each line receives the sum of earlier lines' word counts times
                            // msPerWord. For example, counts 3 and 2 over 10000 ms give 0 and
                            // 6000.
                            line.a(currentStartTime)
                        } else {
                            line.a(0L)
                        }
                        currentStartTime += lineWordCount.get(i) * msPerWord
                    }
                }

                val bObj = b()
                bObj.a = lyricsLines
                lyricHolder = bObj
            } else {
                // Lines returned by the parser are kept with their own timing and are not
                // redistributed.
                isSynced = true
            }
        }

        return LyricsHolder(lyricHolder ?: b(), isSynced)
    }
}
