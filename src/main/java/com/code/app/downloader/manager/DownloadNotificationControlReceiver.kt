/*
 * Each notification control broadcast opens a fresh binding to the download service from the
 * application context, since a receiver's own context cannot bind, and leaves the rest to
 * DownloadControlListener.
 */
package com.code.app.downloader.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.download.control.DownloadServiceConnection

class DownloadNotificationControlReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connection = DownloadServiceConnection(context.applicationContext, null)
        connection.bind(DownloadControlListener(intent, connection))
    }
}
