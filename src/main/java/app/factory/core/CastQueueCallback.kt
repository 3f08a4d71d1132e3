/*
 * Builds cast queue items from a track list and inserts them into the cast player's queue at
 * position, then reports the outcome to the optional callback. The map holds per-drive settings
 * keyed by cloud drive name. With a map, cloud tracks whose drive has no entry are dropped. A null
 * map builds every track without settings.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.cast.player.PlaybackController
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

class CastQueueCallback(
    val mediaData: List<MediaData>,
    val castServerIp: String,
    val position: Int,
    val callback: ((Boolean, String?) -> Unit)?,
) : Function1<Map<String, Map<String, String>>?, Unit> {
    override fun invoke(rclones: Map<String, Map<String, String>>?) {
        // For example, three tracks, one of them a cloud file whose drive name is missing from a
        // non-null map, give two queue items.
        val mediaList =
            if (rclones == null) {
                mediaData.map { MusicPlayerHelper.buildCastItem(it, castServerIp, null) }
            } else {
                mediaData.mapNotNull {
                    if (it.isCloudFile) {
                        val itemRClone = rclones[it.cloudDriveName]
                        itemRClone?.let { rClone -> MusicPlayerHelper.buildCastItem(it, castServerIp, rClone) }
                    } else {
                        MusicPlayerHelper.buildCastItem(it, castServerIp, null)
                    }
                }
            }
        // An empty result, from empty input or from every track being dropped, reports false with
        // the queue-empty message and leaves the queue untouched.
        if (mediaList.isNotEmpty()) {
            (MusicPlayerHelper.player() as PlaybackController).addQueueItems(position, mediaList)
            callback?.invoke(true, null)
        } else {
            callback?.invoke(false, MusicPlayerHelper.context.getString(R.string.error_queue_empty))
        }
    }
}
