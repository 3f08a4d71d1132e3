package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaData

class PlayMediaPositionCallback(val mediaList: List<MediaData>, val startPlayPosition: Int?, val autoPlay: Boolean, val progress: Long) : Function1<Map<String, Map<String, String>>?, Unit> {

    override fun invoke(rclones: Map<String, Map<String, String>>?) {
        // A null map plays the list without rclone configs, as PlayMediaCallback does.
        MusicPlayerHelper.playMediaList(mediaList, startPlayPosition, autoPlay, progress, rclones)
    }
}
