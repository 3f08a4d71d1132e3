/*
 * Binds to DownloadService and exchanges Messenger messages with it. bind starts the binding.
 * onServiceConnected then wraps the binder in a Messenger, sets bound and adds this instance to
 * the shared connections list, so sendMessage and sendDownloadIds can reach the service. Outgoing
 * messages carry replyMessenger, so replies go to the ClientReplyHandler built for the given
 * manager. release unbinds, leaves the list and nulls every reference, after which bind returns at
 * once because context is null.
 */
package app.download.control

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.download.inject.ManagerReference
import com.code.app.downloader.manager.DownloadService
import app.logging.Timber

class DownloadServiceConnection(context: Context, manager: ManagerReference?) : ServiceConnection {
    /**
     * Only the application context is held, so the caller's own context is not retained.
     */
    private var context: Context? = context.applicationContext
    var service: Messenger? = null
    var bound = false
    private var bindRequested = false
    private var handler: ClientReplyHandler? = ClientReplyHandler(manager)
    private var listener: ConnectionListener? = null
    val replyMessenger = Messenger(handler)

    fun bind(listener: ConnectionListener) {
        if (context == null) return
        this.listener = listener
        try {
            val intent = Intent(context, DownloadService::class.java)
            context?.bindService(intent, this, Context.BIND_AUTO_CREATE)
            // This is set only when bindService does not throw; unbind skips everything while it
            // is false.
            bindRequested = true
        } catch (e: Throwable) {
            Timber.error(e)
        }
    }

    fun release() {
        unbind()
        connections.remove(this)
        handler?.callbacks = null
        bound = false
        service = null
        handler = null
        listener = null
        context = null
    }

    fun sendMessage(what: Int, bundle: Bundle? = null) {
        // Before onServiceConnected, or after a disconnect, the message is dropped with a logged
        // error rather than queued.
        if (!bound) {
            Timber.error(IllegalStateException("Download Service is unbound"))
            return
        }
        val service = service ?: run {
            Timber.error(IllegalArgumentException("Download Service is null"))
            return
        }
        try {
            val msg: Message = Message.obtain(null, what)
            msg.replyTo = replyMessenger
            if (bundle != null) msg.data = bundle
            service.send(msg)
        } catch (e: RemoteException) {
            Timber.error(e)
        }
    }

    fun sendDownloadIds(what: Int, downloadIds: List<Int>) {
        val bundle = Bundle()
        // The ids are copied into an ArrayList because putIntegerArrayList takes one; an empty
        // list is still sent.
        bundle.putIntegerArrayList("download_ids_list", ArrayList(downloadIds))
        sendMessage(what, bundle)
    }

    private fun unbind() {
        if (!bindRequested) return
        val service = service
        if (service != null) {
            try {
                // notify the service before unbinding
                val msg: Message = Message.obtain(null, 2)
                msg.replyTo = replyMessenger
                service.send(msg)
            } catch (e: RemoteException) {
                // ignored
            }
        }
        try {
            // If unbindService throws, the error is logged and bound and bindRequested keep their
            // values.
            context?.unbindService(this)
            bound = false
            bindRequested = false
        } catch (e: Throwable) {
            Timber.error(e)
        }
    }

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        bound = true
        // The contains check keeps a reconnect from adding the same instance twice.
        if (!connections.contains(this)) connections.add(this)
        service = Messenger(binder)
        listener?.onConnectionChanged(true, name, binder)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        bound = false
        service = null
        connections.remove(this)
        listener?.onConnectionChanged(false, name, null)
    }

    companion object {
        internal val connections = ArrayList<DownloadServiceConnection>()
    }
}
