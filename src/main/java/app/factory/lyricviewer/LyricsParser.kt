package app.factory.lyricviewer

import android.util.SparseIntArray
import androidx.core.util.valueIterator
import com.lauzy.freedom.library.Lrc
import com.lauzy.freedom.library.LrcHelper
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
     * @return [LyricsHolder] with the parsed lines and a flag indicating whether they are synced.
     */
    fun parseLyrics(data: String, songDurationMs: Long): LyricsHolder {
        var isSynced = false
        var lyricHolder: List<Lrc>? = null
        // Empty input skips parsing and returns an empty list with isSynced false.
        if (data.isNotEmpty()) {
            // Attempt LRC synced lyrics parsing first
            try {
                lyricHolder = LrcHelper.parseInputStream(
                    ByteArrayInputStream(data.toByteArray(Charsets.UTF_8))
                )
            } catch (e: Throwable) {
                // A parse failure is only logged, and the plain-text fallback below still runs.
                e.printStackTrace()
            }

            // If LRC parsing yielded no lines, fall back to plain-text line-by-line
            if (lyricHolder.isNullOrEmpty()) {
                // Blank lines are removed first, so every remaining line counts at least one word.
                val lines = StringReader(data).readLines().toMutableList()
                lines.removeAll { it.trim().isEmpty() }

                val lyricsLines = ArrayList<Lrc>()
                for (text in lines) {
                    val lyricsLine = Lrc()
                    lyricsLine.text = text
                    lyricsLines.add(lyricsLine)
                }

                val lineWordCount = SparseIntArray()
                for ((index, line) in lyricsLines.withIndex()) {
                    val cleaned = line.text.trim()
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
                            line.time = currentStartTime
                        } else {
                            line.time = 0L
                        }
                        currentStartTime += lineWordCount.get(i) * msPerWord
                    }
                }

                lyricHolder = lyricsLines
            } else {
                // Lines returned by the parser are kept with their own timing and are not
                // redistributed.
                isSynced = true
            }
        }

        return LyricsHolder(lyricHolder ?: emptyList(), isSynced)
    }
}
