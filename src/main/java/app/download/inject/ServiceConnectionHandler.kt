/*
 * Reacts to the download service connecting or disconnecting for a DownloadManager. On connect, it
 * sends the service a message carrying the connection's reply messenger, then flushes the
 * manager's queued commands under the manager's lock unless the manager was released. On either
 * change, it then reports the new state to onServiceState.
 */
package app.download.inject

import android.content.ComponentName
import android.os.IBinder
import android.os.Message
import android.os.RemoteException
import app.download.control.ConnectionListener

class ServiceConnectionHandler(val manager: DownloadManager) :
    ConnectionListener {

    override fun onConnectionChanged(
        connected: Boolean,
        name: ComponentName,
        service: IBinder?,
    ) {

        if (connected) {
            val serviceConnection = manager.service
            if (serviceConnection != null && serviceConnection.service != null) {
                try {
                    // The message has what set to 1, and replyTo lets the service answer through
                    // the connection's reply messenger. A failed send is ignored.
                    val msg = Message.obtain(null, 1)
                    msg.replyTo = serviceConnection.replyMessenger
                    serviceConnection.service?.send(msg)
                } catch (ignored: RemoteException) {
                }
            }

            // Flush commands queued while the service was not connected
            synchronized(manager.lock) {
                if (!manager.released) {
                    while (manager.pending.isNotEmpty()) {
                        val command = manager.pending.poll()
                        // dispatch checks the connection again, so a command runs only if the
                        // connection now reports bound.
                        command?.let { manager.dispatch(it) }
                    }
                }
            }
        }
        // This runs after the flush on connect and also on disconnect. After release the callback
        // is null, so nothing is called.
        manager.onServiceState?.let { it(connected) }
    }
}
