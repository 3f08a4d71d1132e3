package app.cast.player

import android.app.Notification
import com.code.app.mediaplayer.AudioPlayerService
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/**
 * Holds the session reference and hands the posted media notification to the background service,
 * which keeps it in the foreground while it is ongoing.
 */
class ServiceHolder(
        val session: PlaybackController) : PlayerNotificationManager.NotificationListener {

    override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
        AudioPlayerService.notificationId = notificationId
        AudioPlayerService.notification = notification
        if (ongoing) {
            AudioPlayerService.startService(session.context)
        } else {
            AudioPlayerService.stopForegroundNotification(false)
        }
    }

    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        AudioPlayerService.stopForegroundNotification(true)
    }
}
