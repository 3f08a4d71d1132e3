package com.code.app.mediaplayer

import android.net.Uri
import android.os.Looper
import app.media.data.MediaItemData
import localmedia.LocalMedia
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Queue items of small MP3 files written for the playback tests. */
object PlaybackTestSongs {
    fun items(n: Int, seconds: Int = 30, folder: String = "queue"): List<MediaItemData> = (1..n).map { i ->
        val file = LocalMedia.writeMp3(File(LocalMedia.musicDir(), "$folder/song$i.mp3"), seconds, "Song $i", "Artist", "Album", "Pop")
        MediaItemData(i, "Song $i", Uri.parse(file.absolutePath), "audio/*", subtitle = "Artist",
            castUri = Uri.parse("http://127.0.0.1:4372/files/stream?path=/Music/$folder&file=song$i.mp3"))
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
