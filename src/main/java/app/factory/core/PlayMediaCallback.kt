/*
 * Starts playback of a track list once the cloud drive settings lookup returns. A non-null map
 * goes to startPlayMediaList along with the settings. A null map falls back to playMediaList
 * without them. Both paths get the same start position, autoplay flag, progress and callback.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaData

class PlayMediaCallback(
    val mediaList: List<MediaData>,
    val startPlayPosition: Int?,
    val autoPlay: Boolean,
    val progress: Long,
    val callback: (() -> Unit)?,
) : Function1<Map<String, Map<String, String>>?, Unit> {

    override fun invoke(rclones: Map<String, Map<String, String>>?) {
        if (rclones != null) {
            MusicPlayerHelper.startPlayMediaList(mediaList, startPlayPosition, autoPlay, progress, rclones, callback)
        } else {
            MusicPlayerHelper.playMediaList(mediaList, startPlayPosition, autoPlay, progress, callback = callback)
        }
    }
}
