/*
 * Parsed playlist: total duration in seconds, segment URLs, and per-segment durations.
 */
package app.downloader.hls

import java.net.URL

data class PlaylistInfo(
    val totalTime: Float,
    val segmentUrls: List<URL>,
    val segmentTimes: List<Float>
)
