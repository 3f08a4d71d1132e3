package app.factory.lyricviewer

import app.factory.core.MediaRepository

class PlaybackUrlCallback(private val fragment: LyricViewerFragment) : Function2<String?, String, Unit> {
    override fun invoke(url: String?, mp3File: String) {
        val data = MediaRepository.currentMedia.value
        // Only react when the update belongs to the media that is currently loaded
        if (data?.url == mp3File) {
            // A null url is still passed on when the file matches. With no current media, nothing
            // ever matches.
            fragment.onLyricChanged(url)
        }
    }
}
