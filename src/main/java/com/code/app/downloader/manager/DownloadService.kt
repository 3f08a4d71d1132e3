/*
 * Hosts one DownloadController per service and relays it over Messenger IPC: IncomingHandler, on
 * the main looper, turns each message code into controller or Fetch calls, and replies go straight
 * to the message's replyTo. The static clients list and instance are shared across the process.
 * The service joins the controller's listener list in onCreate and leaves it in onDestroy, and
 * isRelaying is true only for the service held in instance. When the controller reports going
 * foreground, the download worker is enqueued once for that foreground period.
 */
package com.code.app.downloader.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import androidx.core.app.NotificationManagerCompat
import app.download.control.DownloadController
import app.download.control.DownloadEventListener
import app.download.control.DownloadWriteHandler
import app.download.control.FileInfoCompletionHandler
import app.download.control.FileUidCallback
import app.download.control.SendDownloadPageAction
import app.download.control.SendFileInfoAction
import app.download.control.renameDownload
import app.download.control.toDownloadUpdate
import app.logging.Timber
import com.code.app.downloader.R
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder
import com.code.app.downloader.workder.DownloadWorker
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Func

/**
 * The bound download service (process ":downloader"). Clients (DownloadManager through
 * DownloadServiceConnection) send it Messenger commands; it runs them on its DownloadController and
 * answers through each message's replyTo. Registered clients (code 1) also get every download
 * update (reply -1), which the controller sends while this service is its registered listener.
 *
 * Codes: 1 register, 2 unregister, 3 save ("download_list" of DownloadData), 4 query a page,
 * 7 settings changed (config reloaded and applied), 9 remove, 11 retry / redownload ids, 12 cancel,
 * 10 and 29 pause all, 13 and 28 resume all, 14 retry one (arg1), 15 delete, 16 stop, 17 retry all
 * failed, 18 resume ids, 19 start, 20 file info, 21 pause ids, 22 remove all, 23 delete all,
 * 24 rename, 25 stop all. Replies: -1 update, 4 page, 26 file info, 28 summary, 30 service stopping.
 */
class DownloadService : Service(), DownloadEventListener {

    /**
     * Created with the service; its context is set in onCreate, before any client can bind and
     * send a command.
     */
    val controller = DownloadController()

    /**
     * Built on the first bind; every client's binder reaches this same handler.
     */
    private val messenger by lazy { Messenger(IncomingHandler(this)) }

    /** True while the service holds its foreground notification. */
    var isForeground = false
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        controller.context = this
        createChannels()
        controller.loadConfig()
        // Keeps this service from being added to the listener list twice.
        if (!controller.listeners.contains(this)) {
            controller.listeners.add(this)
        }
    }

    override fun onBind(intent: Intent?): IBinder = messenger.binder

    override fun onDestroy() {
        // Clients receive code 30 while the service can still send, before it stops relaying
        // updates.
        sendToClients(Message.obtain(null, 30))
        controller.listeners.remove(this)
        // Cleared only if it still points here, so a newer service in this process is not
        // forgotten.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun isRelaying(): Boolean = instance === this

    /** Called by the controller once the summary notification became the foreground notification. */
    fun onStartForeground() {
        // Repeat calls while foreground do nothing; onStopForeground resets the flag, so the next
        // start enqueues the worker again.
        if (!isForeground) {
            isForeground = true
            DownloadWorker.enqueue(this)
        }
    }

    /** Called by the controller when nothing downloads any more. */
    fun onStopForeground() {
        isForeground = false
    }

    private fun createChannels() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT < 26) return
        val manager = getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(
            NotificationChannel("download_summary", getString(R.string.title_notification_download_status), NotificationManager.IMPORTANCE_LOW)
        )
        manager.createNotificationChannel(
            NotificationChannel("download_complete", getString(R.string.title_download_complete), NotificationManager.IMPORTANCE_DEFAULT)
        )
        manager.createNotificationChannel(
            NotificationChannel("download_fail", getString(R.string.title_download_fail), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    /** Probes the request's headers (name and MIME type), then starts the download. */
    fun saveDownload(data: DownloadData) {
        val update = data.toDownloadUpdate()
        // Null headers become an empty map. If the probe fails, the Fetch error name goes on the
        // update and clients get ERROR; on success, DownloadWriteHandler carries on.
        controller.getFetch().getServerResponse(
            data.downloadUrl, data.headers ?: emptyMap(),
            DownloadWriteHandler<Downloader.Response>(controller, update, data),
            object : Func<Error> {
                override fun call(result: Error) {
                    update.error = result.name
                    controller.notifyClients(DownloadStatus.ERROR, update)
                }
            }
        )
    }

    /** Downloads of the queue that are not finished (or, with [failedOnly], that failed). */
    private fun unfinishedIds(failedOnly: Boolean = false): List<Int> = controller.downloadQueue.filter {
        // Queue ids 1 COMPLETED, 2 ERROR and 3 UNKNOWN give [2, 3]; with failedOnly they give [2].
        if (failedOnly) it.status == DownloadStatus.ERROR
        else it.status != DownloadStatus.COMPLETED && it.status != DownloadStatus.DELETED && it.status != DownloadStatus.REMOVED
    }.map { it.downloadId }

    private fun allIds(): List<Int> = controller.downloadQueue.map { it.downloadId }

    private fun sendToClients(message: Message) {
        // Walks backwards so that removing a dead client does not skip the next one; each send
        // gets its own copy of the message.
        for (i in clients.size - 1 downTo 0) {
            try {
                clients[i].send(Message.obtain(message))
            } catch (e: RemoteException) {
                clients.removeAt(i)
            }
        }
    }

    private fun sendSummary(replyTo: Messenger?) {
        val reply = Message.obtain(null, 28)
        // The controller's summary goes under download_summary; a client whose messenger is dead
        // leaves the client list.
        reply.data = Bundle().apply { putSerializable("download_summary", controller.getDownloadSummary(null)) }
        try {
            replyTo?.send(reply)
        } catch (e: RemoteException) {
            clients.remove(replyTo)
        }
    }

    /** Runs the client commands on the main thread, where Fetch reports its results too. */
    class IncomingHandler(private val service: DownloadService) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val controller = service.controller
            val data: Bundle? = msg.data
            // The bundle needs the app's class loader to unparcel the DownloadData lists.
            data?.classLoader = DownloadData::class.java.classLoader
            // Missing ids give an empty list, so id-based commands then do nothing.
            val ids: List<Int> = data?.getIntegerArrayList("download_ids_list") ?: emptyList()
            try {
                when (msg.what) {
                    1 -> msg.replyTo?.let {
                        // A client is registered only once; it then gets code 28 with the summary
                        // after all downloads load.
                        if (!clients.contains(it)) clients.add(it)
                        // Loading the downloads also fills the queue the summary counts.
                        controller.loadDownloads(true, 0, Int.MAX_VALUE, callback = { _, _ -> service.sendSummary(it) })
                    }
                    2 -> clients.remove(msg.replyTo)
                    3 -> data?.getParcelableArrayList<DownloadData>("download_list")?.forEach { service.saveDownload(it) }
                    4 -> {
                        val replyTo = msg.replyTo ?: return
                        val page = data?.getInt("download_list_page_index") ?: 0
                        val pageSize = data?.getInt("download_list_page_size", 20) ?: 20
                        // An unknown sort or status name makes valueOf throw, which the catch
                        // below logs; the defaults are page 0, size 20, CREATED_DESC and UNKNOWN.
                        val sort = data?.getString("download_list_page_sort")?.let { SortOrder.valueOf(it) } ?: SortOrder.CREATED_DESC
                        val status = data?.getString("download_list_page_filter_status")?.let { DownloadStatus.valueOf(it) } ?: DownloadStatus.UNKNOWN
                        controller.loadDownloads(false, page, pageSize, sort, status, -1, SendDownloadPageAction(page, replyTo))
                    }
                    7 -> {
                        controller.loadConfig()
                        // The reloaded config is applied to the concurrent limit right away.
                        controller.updateConcurrentLimit()
                    }
                    9 -> controller.removeDownloads(ids)
                    11 -> ids.forEach { controller.restartDownload(it) }
                    12 -> {
                        controller.getFetch().cancel(ids)
                        // Cancels in Fetch, then pauses the matching repository task if one
                        // exists.
                        ids.forEach { id -> controller.getDownloadRepository().tasks.firstOrNull { it.downloadId == id }?.pause() }
                    }
                    // 10 and 29 act on every unfinished download; 21 acts only on the listed ids.
                    10, 29, 21 -> (if (msg.what == 21) ids else service.unfinishedIds()).forEach { controller.handleAction(it) }
                    // Likewise, 13 and 28 cover every unfinished download, and 18 only the listed
                    // ids.
                    13, 28, 18 -> (if (msg.what == 18) ids else service.unfinishedIds()).forEach { controller.retryDownload(it) }
                    // arg1 carries the download id, which is also the id of the notification
                    // cancelled at the end.
                    14 -> controller.restartDownload(msg.arg1)
                    15 -> controller.deleteDownloads(ids)
                    16 -> service.stopSelf()
                    17 -> service.unfinishedIds(failedOnly = true).forEach { controller.restartDownload(it) }
                    19 -> controller.loadDownloads(true, 0, Int.MAX_VALUE)
                    20 -> {
                        val url = data?.getString("download_file_url") ?: ""
                        // Without a uid, the url is passed as the uid.
                        val fileUid = data?.getString("download_file_uid") ?: url
                        val reply = SendFileInfoAction(msg.replyTo ?: return)
                        controller.getFetch().getServerResponse(
                            url, emptyMap(),
                            FileInfoCompletionHandler<Downloader.Response>(controller, FileUidCallback(reply, fileUid), url, url),
                            object : Func<Error> {
                                override fun call(result: Error) {
                                    // A failed probe still gets an answer, with null.
                                    reply(null)
                                }
                            }
                        )
                    }
                    22 -> controller.removeDownloads(service.allIds())
                    23 -> controller.deleteDownloads(service.allIds())
                    24 -> {
                        // With no bundle, or no new name, the command is dropped.
                        val id = data?.getInt("download_id") ?: return
                        val name = data.getString("download_new_name") ?: return
                        controller.renameDownload(id, name)
                    }
                    25 -> {
                        // Cancels unfinished downloads in Fetch, pauses every repository task,
                        // then refreshes the summary notification.
                        val running = service.unfinishedIds()
                        controller.getFetch().cancel(running)
                        controller.getDownloadRepository().tasks.forEach { it.pause() }
                        controller.updateNotification()
                    }
                    else -> super.handleMessage(msg)
                }
            } catch (e: Throwable) {
                // Any failure is logged, so a bad message does not crash the handler.
                Timber.error(e)
            }
            // Sits outside the try, so a code 14 retry's notification is cancelled even when the
            // retry threw.
            if (msg.what == 14) {
                NotificationManagerCompat.from(service).cancel(msg.arg1)
            }
        }
    }

    /**
     * Static per process, so every service instance and handler shares instance and clients.
     */
    companion object {
        /** The running service of this process, or null. */
        @JvmStatic
        var instance: DownloadService? = null
            private set

        /** Reply messengers of the registered clients. */
        @JvmField
        val clients = ArrayList<Messenger>()
    }
}
