/*
 * Extends the media notification manager: on API above 23 it returns the stock notification, and
 * on older devices it builds a custom RemoteViews notification. The custom path reads the
 * controller's queue and current index, fills a compact and an expanded view with artwork, title,
 * subtitle and transport buttons, then appends extra buttons chosen by the action builder.
 * Transport clicks are broadcasts limited to the app's own package and carry the action builder's
 * instance id. It returns null when the index falls outside the queue or the player is idle with
 * an empty timeline, so no notification is shown.
 */
package app.cast.player

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import app.media.data.MediaItemData
import androidx.core.app.NotificationCompat
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.BasePlayer
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/**
 * bitmapCallback and actionBuilder share the MediaSessionActionBuilder type; bitmapCallback
 * supplies the instance id and custom actions for the custom layout, while actionBuilder and
 * receiverHolder go to the superclass.
 */
class CastNotificationBuilder(
        private val session: PlaybackController,
        private val channelId: String,
        private val bitmapCallback: MediaSessionActionBuilder,
        serviceHolder: ServiceHolder,
        context: Context,
        channelName: String,
        notificationId: Int,
        artworkSpec: ArtworkSpec,
        receiverHolder: ServiceHolder,
        actionBuilder: MediaSessionActionBuilder) : PlayerNotificationManager(
        context,
        channelName,
        notificationId,
        artworkSpec,
        receiverHolder,
        actionBuilder
) {
    override fun createNotification(player: Player,
                   builder: NotificationCompat.Builder?,
                   ongoing: Boolean,
                   largeIcon: Bitmap?): NotificationCompat.Builder? {
        // API 24 and up take the superclass notification unchanged; only API 23 and below build
        // the custom layout.
        return if (Build.VERSION.SDK_INT > 23) {
            super.createNotification(player, builder, ongoing, largeIcon)
        } else {
            if (largeIcon == null) {
                super.createNotification(player, builder, ongoing, largeIcon)
            }
            // Example: queueSize 3 with currentIndex 3 fails the bound check and returns null, as
            // does -1; currentIndex 2 continues.
            val queueSize = session.queueSize
            val currentIndex = session.currentIndex
            // State 1 is the idle playback state
            if (currentIndex < 0 || queueSize <= currentIndex ||
                    (player.playbackState == Player.STATE_IDLE &&
                            player.currentTimeline.isEmpty)
            ) return null

            // A new builder on channelId is created, so the builder passed in is not reused on
            // this path.
            val builderNew = NotificationCompat.Builder(session.context, channelId)
            // The cast throws if the queue holds an item of another type.
            val queueItem =
                    session.mediaQueue[session.currentIndex] as MediaItemData

            val smallView =
                    RemoteViews(session.context.packageName,
                            R.layout.notification_view)
            val largeView =
                    RemoteViews(session.context.packageName,
                            R.layout.notification_view_expanded)

            // Set up notification
            if (largeIcon != null) {
                smallView.setImageViewBitmap(R.id.status_bar_album_art, largeIcon)
                largeView.setImageViewBitmap(R.id.status_bar_album_art, largeIcon)
            }
            // This id goes into every transport intent as INSTANCE_ID and also serves as the
            // request code of each PendingIntent.
            val actionId = bitmapCallback.instanceId

            val prevIntent =
                    Intent("com.google.android.exoplayer.prev")
                            .setPackage(session.context.packageName)
            prevIntent.putExtra("INSTANCE_ID", actionId)
            // The three broadcasts share one request code but differ by action, so they remain
            // separate PendingIntents; FLAG_UPDATE_CURRENT replaces the extras of one that already
            // exists.
            val prevPendingIntent = PendingIntent.getBroadcast(session.context, actionId,
                    prevIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            // A player that is not a BasePlayer makes this cast throw.
            val isPlaying = (player as BasePlayer).isPlaying
            // Toggle play/pause action based on player state
            val playToggleIntent =
                    Intent(if (isPlaying) "com.google.android.exoplayer.pause" else "com.google.android.exoplayer.play")
                            .setPackage(session.context.packageName)
            playToggleIntent.putExtra("INSTANCE_ID", actionId)
            val pauseActionIndex =
                    PendingIntent.getBroadcast(session.context, actionId, playToggleIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT)
            val nextIntent =
                    Intent("com.google.android.exoplayer.next")
                            .setPackage(session.context.packageName)
            nextIntent.putExtra("INSTANCE_ID", actionId)
            val nextActionIndex = PendingIntent.getBroadcast(session.context, actionId,
                    nextIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            smallView.setOnClickPendingIntent(R.id.status_bar_play,
                    pauseActionIndex)
            largeView.setOnClickPendingIntent(R.id.status_bar_play,
                    pauseActionIndex)

            smallView.setOnClickPendingIntent(R.id.status_bar_next,
                    nextActionIndex)
            largeView.setOnClickPendingIntent(R.id.status_bar_next,
                    nextActionIndex)
            smallView.setOnClickPendingIntent(R.id.status_bar_prev,
                    prevPendingIntent)
            largeView.setOnClickPendingIntent(R.id.status_bar_prev,
                    prevPendingIntent)
            // The button shows pause while playing and play while paused, matching the toggle
            // intent chosen above.
            val pauseResId = if (isPlaying) R.drawable.exo_notification_pause else
                R.drawable.exo_notification_play
            smallView.setImageViewResource(R.id.status_bar_play, pauseResId)
            largeView.setImageViewResource(R.id.status_bar_play, pauseResId)

            smallView.setTextViewText(R.id.status_bar_track_name,
                    queueItem.title)
            largeView.setTextViewText(R.id.status_bar_track_name,
                    queueItem.title)
            // A null or empty subtitle leaves the artist view with the layout's own text.
            if (!queueItem.subtitle.isNullOrEmpty()) {
                smallView.setTextViewText(R.id.status_bar_artist_name,
                        queueItem.subtitle)
                largeView.setTextViewText(R.id.status_bar_artist_name,
                        queueItem.subtitle)
            }

            // The returned list must be an ArrayList or this cast throws; it names the custom
            // action keys that get buttons.
            val visibleActions = bitmapCallback.getCustomActions(player) as ArrayList<String>
            if (visibleActions.isNotEmpty()) {
                // The container is cleared only when at least one action will be shown; with no
                // visible actions, the layout's own content stays.
                largeView.removeAllViews(R.id.button_extras)
                for (buttonAction in bitmapCallback.createCustomActions(session.context, actionId)) {
                    // Only actions named by getCustomActions get a button, added in createCustomActions'
                    // iteration order.
                    if (visibleActions.contains(buttonAction.key)) {
                        val buttonView = RemoteViews(session.context.packageName,
                                R.layout.notification_button)
                        val icon = buttonAction.value.iconCompat
                        // An action without an icon still gets a clickable button, only without an
                        // image.
                        if (icon != null) {
                            buttonView.setImageViewResource(R.id.button, icon.resId)
                        }
                        buttonView.setOnClickPendingIntent(R.id.button, buttonAction.value.actionIntent)

                        largeView.addView(R.id.button_extras, buttonView)
                    }
                }
            }
            // The custom views replace the standard content, and tapping the notification body
            // fires the controller's content intent.
            builderNew.setSmallIcon(session.iconResId)
            builderNew.setCustomContentView(smallView)
            builderNew.setCustomBigContentView(largeView)
            builderNew.setContentIntent(session.contentIntent)

            builderNew.setOngoing(ongoing) // to be not cancel
            builderNew
        }
    }
}
