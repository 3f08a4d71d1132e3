package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaData

class PlayMediaPositionCallback(val mediaList: List<MediaData>, val startPlayPosition: Int?, val autoPlay: Boolean, val progress: Long) : Function1<Map<String, Map<String, String>>?, Unit> {

    override fun invoke(rclones: Map<String, Map<String, String>>?) {
        // Without rclone configs the list is played without them, as PlayMediaCallback does.
        if (rclones != null) {
            MusicPlayerHelper.playMediaList(mediaList, startPlayPosition, autoPlay, progress, rclones)
        } else {
            MusicPlayerHelper.playMediaList(mediaList, startPlayPosition, autoPlay, progress)
        }
    }
}
