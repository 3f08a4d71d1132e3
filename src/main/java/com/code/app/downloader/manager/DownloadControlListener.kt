/*
 * Turns a download notification action into a message to the download service once the binding is
 * up, then releases the connection. DownloadNotificationControlReceiver creates one per broadcast,
 * together with the connection it reports on.
 */
package com.code.app.downloader.manager

import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.os.Message
import android.os.RemoteException
import app.download.control.ConnectionListener
import app.download.control.DownloadServiceConnection
import app.logging.Timber

class DownloadControlListener(
    private val intent: Intent,
    private val connection: DownloadServiceConnection
) : ConnectionListener {
    override fun onConnectionChanged(
        established: Boolean,
        componentName: ComponentName,
        iBinder: IBinder?
    ) {
        if (established) {
            // Each bulk action maps to a fixed message code for the service; an action not listed
            // here sends nothing.
            when (intent.action) {
                "download_action_resume_all" -> connection.sendMessage(13)
                "download_action_pause_all" -> connection.sendMessage(10)
                "download_action_stop_all" -> connection.sendMessage(25)
                "download_action_retry" -> {
                    // A missing extra gives id 0, which is still sent.
                    val trackId = intent.getIntExtra("download_id", 0)
                    if (connection.bound) {
                        if (connection.service != null) {
                            try {
                                // The id travels as the message's first int argument. replyTo is
                                // set so the service can answer on the connection's reply
                                // messenger.
                                val message = Message.obtain(null, 14, trackId, 0)
                                message.replyTo = connection.replyMessenger
                                connection.service!!.send(message)
                            } catch (error: RemoteException) {
                                Timber.error(error)
                            }
                        } else {
                            Timber.error(IllegalArgumentException("Download Service is null"))
                        }
                    } else {
                        Timber.error(IllegalStateException("Download Service is unbound"))
                    }
                }
            }
        }
        // Release happens whether or not the connection was established or a message went out, so
        // each binding serves a single action.
        connection.release()
    }
}
