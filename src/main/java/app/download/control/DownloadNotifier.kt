/*
 * Builds and posts the app's download notifications. buildNotification is the shared step: it
 * looks up icons by resource name, sets title, text, channel and group, and applies sound,
 * vibration and light from the DownloadConfig. The completion and failure methods then change the
 * light colour, attach a tap intent or a retry action, and post under the download's numeric id.
 * The builder property is only stored and read back through summaryBuilder.
 */
package app.download.control

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.download.inject.R
import com.code.app.downloader.manager.DownloadNotificationControlReceiver
import com.code.app.downloader.model.DownloadConfig
import com.code.app.downloader.model.DownloadUpdate
import app.logging.Timber

class DownloadNotifier {
    /**
     * Backing storage for summaryBuilder; it stays null until a caller assigns it.
     */
    var builder: NotificationCompat.Builder? = null

    /**
     * Returns a configured builder without posting it, so callers can add more and call notify.
     * With showProgress the notification is ongoing and not auto-cancelled, and without it a tap
     * dismisses it.
     */
    fun buildNotification(
        context: Context,
        config: DownloadConfig,
        showProgress: Boolean,
        title: String,
        text: String?,
        playSound: Boolean,
        ringTone: String?,
        largeIcon: Bitmap?,
        pendingIntent: PendingIntent,
        channelId: String
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
        try {
            // Stays 0 when the named drawable does not exist, because getIdentifier returns 0 for
            // unknown names.
            var smallIcon = 0
            try {
                val getIcon = context.resources.getIdentifier(
                    "ic_stat_onesignal_default",
                    "drawable",
                    context.packageName
                )
                if (getIcon != 0) {
                    smallIcon = getIcon
                }
            } catch (t: Exception) {
                Timber.error(t)
            }
            builder.setSmallIcon(smallIcon)
        } catch (t: Throwable) {
            Timber.error(t)
        }
        try {
            val resources: Resources = context.resources
            var largeIconId = 0
            try {
                val getIcon = context.resources.getIdentifier(
                    "ic_launcher",
                    "drawable",
                    context.packageName
                )
                if (getIcon != 0) {
                    largeIconId = getIcon
                }
            } catch (t: Exception) {
                Timber.error(t)
            }
            // The launcher drawable is always used as the large icon. The largeIcon argument only
            // feeds the expanded picture style below.
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, largeIconId))
        } catch (t: Throwable) {
            Timber.error(t)
        }
        builder.setChannelId(channelId)
        builder.setContentTitle(title)
        builder.setContentText(text)
        // The channel id is also the group key, so completed and failed notifications group apart.
        builder.setGroup(channelId)
        // Only the first post under an id alerts; later updates to the same id arrive silently.
        builder.setOnlyAlertOnce(true)
        builder.setContentIntent(pendingIntent)
        builder.setOngoing(showProgress)
        builder.setAutoCancel(!showProgress)
        // A supplied bitmap switches to the big-picture expanded layout, which repeats the title
        // as its heading and the text as its summary.
        if (largeIcon != null) {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
                .bigPicture(largeIcon)
                .setBigContentTitle(title)
                .setSummaryText(text)
            builder.setStyle(bigPictureStyle)
        }
        builder.priority = NotificationCompat.PRIORITY_HIGH
        if (playSound) {
            val defaultSoundUri = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION
            )
            // A null or empty ringTone uses the system default notification sound; any other value
            // is parsed as a Uri.
            builder.setSound(if (TextUtils.isEmpty(ringTone)) defaultSoundUri else Uri.parse(ringTone))
            if (config.enableVibration) {
                // Vibration only happens together with sound. The pattern is a 0 ms delay, 500 ms
                // on, 500 ms off, 300 ms on and 150 ms off.
                builder.setVibrate(longArrayOf(0, 500, 500, 300, 150))
            }
        } else {
            builder.setSound(null)
        }
        if (config.enableLight) {
            // Blue light, 500 ms on and 500 ms off; the completion and failure methods overwrite
            // the colour.
            builder.setLights(Color.BLUE, 500, 500)
        }
        return builder
    }

    /**
     * Posts the finished-download notification, always with sound, on the download_complete
     * channel. Tapping it opens the app with the download's ids.
     */
    fun showCompleteNotification(
        context: Context,
        config: DownloadConfig,
        update: DownloadUpdate,
        title: String,
        text: String,
        largeIcon: Bitmap?
    ) {
        val ringTone = config.ringtoneComplete
        val downloadId = update.downloadUid
        val downloadGroupUid = update.downloadGroupUid
        // Non-null assertion: this throws if the package has no launcher activity.
        val launchIntent: Intent =
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        launchIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

        launchIntent.action = "action_download_completed"
        // Setting the type to the download uid makes intents for different downloads unequal under
        // filterEquals, so the fixed request code below does not reuse another download's
        // PendingIntent and its old extras.
        launchIntent.type = downloadId
        launchIntent.putExtra("data_item_id", downloadId)
        launchIntent.putExtra("data_collection_id", downloadGroupUid)

        val pendingIntent = PendingIntent.getActivity(
            context, -72159235, launchIntent, PendingIntent.FLAG_IMMUTABLE
        )
        val builder = buildNotification(
            context,
            config,
            false,
            title,
            text,
            true,
            ringTone,
            largeIcon,
            pendingIntent,
            "download_complete"
        )
        if (config.enableLight) {
            // Replaces the blue light set in buildNotification with magenta.
            builder.setLights(Color.MAGENTA, 500, 500)
        }
        val nm = NotificationManagerCompat.from(context)
        // Posted under the numeric downloadId, so a later notification for the same download
        // replaces this one.
        nm.notify(update.downloadId, builder.build())
    }

    /**
     * Reopens the launcher activity with the given action. With request code 0 and no extras,
     * calls using the same action produce equal PendingIntents.
     */
    fun createActionIntent(context: Context, action: String): PendingIntent {
        val launchIntent: Intent =
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        launchIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

        launchIntent.action = action
        return PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE)
    }

    fun showFailureNotification(context: Context, config: DownloadConfig, update: DownloadUpdate) {
        // Do nothing if download notification is hidden
        if (!config.showNotification || !config.showNotificationFailed) {
            return
        }
        val title: String = context.getString(R.string.title_download_fail)
        val ringTone = config.ringtoneFail
        // The notification id equals the download id and is also sent in the retry intent under
        // notification_id.
        val notificationId = update.downloadId
        // The failure heading is fixed and the download's title is the text. There is no image,
        // and a tap opens the app with action_download_list.
        val builder = buildNotification(
            context,
            config,
            false,
            title,
            update.downloadTitle,
            true,
            ringTone,
            null,
            createActionIntent(context, "action_download_list"),
            "download_fail"
        )
        if (config.enableLight) {
            // Replaces the blue light set in buildNotification with red.
            builder.setLights(Color.RED, 500, 500)
        }
        // Retry action handled by the notification control receiver
        val icon = R.drawable.ic_download_black_20dp
        val actionTitle = context.getString(R.string.btn_retry)
        val intent = Intent(CHANNEL_DOWNLOAD_RETRY)
        // Typing the intent with the download id keeps retry PendingIntents for different
        // downloads distinct despite the shared request code 0.
        intent.type = update.downloadId.toString()
        intent.putExtra("download_id", update.downloadId)
        intent.putExtra("notification_id", notificationId)
        // The explicit class routes the broadcast to DownloadNotificationControlReceiver whatever
        // its action.
        intent.setClass(context, DownloadNotificationControlReceiver::class.java)
        val retryIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        builder.addAction(icon, actionTitle, retryIntent)
        Timber.debug("Notification fail %d", update.downloadId)
        val nm = NotificationManagerCompat.from(context)
        nm.notify(notificationId, builder.build())
    }

    /** The summary notification's builder, kept to finish it when the queue empties. */
    var summaryBuilder: NotificationCompat.Builder?
        get() = builder
        set(value) {
            // Writes straight to builder, so builder and summaryBuilder are one value under two
            // names.
            builder = value
        }

    /** buildNotification under the name the controller uses. */
    fun createNotificationBuilder(
        context: Context,
        config: DownloadConfig,
        showProgress: Boolean,
        title: String,
        text: String,
        playSound: Boolean,
        ringTone: String?,
        largeIcon: Bitmap?,
        pendingIntent: PendingIntent,
        channelId: String
    ): NotificationCompat.Builder =
        buildNotification(context, config, showProgress, title, text, playSound, ringTone, largeIcon, pendingIntent, channelId)

    /** createActionIntent under the name the controller uses. */
    fun createPendingIntent(context: Context, action: String): PendingIntent = createActionIntent(context, action)

    companion object {
        // Action of the retry broadcast intent built in showFailureNotification.
        private const val CHANNEL_DOWNLOAD_RETRY = "download_action_retry"
    }
}
