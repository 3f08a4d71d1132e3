/*
 * Builds the download summary notification and its status line. createNotification takes its base
 * from DownloadNotifier, then adds a 0–1000 progress bar and the two broadcast buttons.
 * summaryText composes the line that callers pass in as the text.
 */
package com.code.app.downloader.manager

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.download.control.DownloadNotifier
import app.download.inject.FileUtils
import com.code.app.downloader.R
import com.code.app.downloader.model.DownloadConfig
import java.util.Locale

/**
 * The download summary notification (id 3495, channel download_summary) with its Pause all and
 * Resume all buttons, as the download worker shows it while it keeps the queue alive.
 */
class DownloadNotifications {

    fun createNotification(
        context: Context,
        config: DownloadConfig,
        hasError: Boolean,
        text: String,
        progress: Int
    ): Notification {
        val notifier = DownloadNotifier()
        val builder = notifier.buildNotification(
            context, config, !hasError, context.getString(R.string.title_notification_download_status), text,
            false, null, null, notifier.createActionIntent(context, "action_download_list"), "download_summary"
        )
        // Progress is per mille and clamped: 1200 shows a full bar and -5 an empty one; false
        // keeps the bar determinate.
        builder.setProgress(1000, progress.coerceIn(0, 1000), false)
        builder.addAction(R.drawable.ic_pause_20px, context.getString(R.string.btn_pause_all), controlIntent(context, "download_action_pause_all"))
        builder.addAction(R.drawable.ic_download_black_20dp, context.getString(R.string.btn_resume_all), controlIntent(context, "download_action_resume_all"))
        return builder.build()
    }

    private fun controlIntent(context: Context, action: String): PendingIntent {
        val intent = Intent(action).setClass(context, DownloadNotificationControlReceiver::class.java)
        // Both buttons use request code 0, but their actions differ, so the two PendingIntents
        // stay distinct instead of replacing each other.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        /** The summary line: "<total> downloads: <pending> queued, ... (<done> / <size>)". */
        fun summaryText(
            context: Context,
            total: Int,
            downloading: Int,
            completed: Int,
            failed: Int,
            pending: Int,
            downloadedSize: Long,
            totalSize: Long
        ): String {
            // There is no size part when the total is unknown or zero.
            val sizeText = if (totalSize <= 0L) "" else String.format(
                Locale.US, "%s / %s", FileUtils.formatFileSize(downloadedSize), FileUtils.formatFileSize(totalSize)
            )
            // Whatever is neither downloading, completed, failed nor pending counts as paused:
            // total 10, with 2 downloading, 3 completed, 1 failed and 2 pending, gives 2; the
            // clamp stops overlapping counts from showing a negative.
            val paused = (total - downloading - completed - failed - pending).coerceAtLeast(0)
            return context.getString(R.string.message_download_summary, total, pending, paused, downloading, failed, sizeText)
        }
    }
}
