/*
 * Builds player items from media records on Dispatchers.Default and loads them as the playback
 * queue with repeat-all. Cloud files receive the request headers stored for their drive.
 * Notification and content-intent setup happen only when at least one item was built. The optional
 * callback runs last either way.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import android.app.PendingIntent
import android.content.Intent
import app.cast.player.RepeatMode
import app.media.data.MediaItemData
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import core.utils.getServerIp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun setPlaylistCoroutine(
    mediaList: List<MediaData>,
    headers: Map<String, Map<String, String>>?,
    startPlayPosition: Int?,
    progress: Long,
    autoPlay: Boolean,
    callback: (() -> Unit)?
) {
    // Fetched once before the loop and shared by every item.
    val serverIp = getServerIp(true)
    val items = withContext(Dispatchers.Default) {
        val items = arrayListOf<MediaItemData>()
        mediaList.toMutableList().forEach {
            // With no header map at all, cloud files are still added, just without headers. Local
            // files never get headers.
            if (!it.isCloudFile || headers == null) {
                items.add(
                    MusicPlayerHelper.instance.createMediaItem(
                        mediaData = it,
                        serverIp = serverIp,
                        headers = null
                    )
                )
            } else {
                // Cloud files without headers for their drive are skipped
                headers[it.cloudDriveName]?.let { driveHeaders ->
                    items.add(
                        MusicPlayerHelper.instance.createMediaItem(
                            mediaData = it,
                            serverIp = serverIp,
                            headers = driveHeaders
                        )
                    )
                }
            }
        }
        items
    }

    // An empty result leaves the current queue and settings untouched, though the callback below
    // still fires.
    if (items.isNotEmpty()) {
        MusicPlayerHelper.instance.playbackController.loadQueue(
            items = items,
            startIndex = startPlayPosition,
            startPositionMs = progress,
            playWhenReady = autoPlay
        )

        MusicPlayerHelper.instance.playbackController.repeatMode = RepeatMode.ALL

        // The notification is enabled only when a start index is given and playback begins
        // immediately.
        if (startPlayPosition != null && autoPlay) {
            MusicPlayerHelper.instance.playbackController.setNotificationEnabled(
                true,
                MusicPlayerHelper.instance.context.getString(R.string.notification_channel_id_player),
                MusicPlayerHelper.instance.sensorToggleHandler
            )
        }

        // Created only when none exists, so later calls keep the first content intent.
        if (MusicPlayerHelper.instance.playbackController.contentIntent == null) {
            // Playback session activity
            val intent = Intent(MusicPlayerHelper.instance.context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            val pendingIntent = PendingIntent.getActivity(
                MusicPlayerHelper.instance.context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            MusicPlayerHelper.instance.playbackController.contentIntent = pendingIntent
        }
    }
    // Invoked whether or not a queue was loaded.
    callback?.invoke()
}
