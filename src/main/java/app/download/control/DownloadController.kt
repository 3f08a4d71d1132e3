/*
 * Coordinates two download engines behind one controller: Fetch handles ordinary HTTP files, and
 * an HLS repository handles playlist streams. startDownload picks the target path and the engine,
 * adds the DownloadUpdate to the shared downloadQueue and registers it with one engine. Engine
 * events come back through fetchListener and repositoryListener into methods such as
 * onDownloadCompleted and removeDownloadWithStatus. Those methods push parcelled updates to bound
 * service clients and rebuild the summary notification, which also decides whether DownloadService
 * runs in the foreground. Nearly every public entry point first calls isFetchReady, which builds
 * the Fetch instance lazily, so context must be set before any of them runs.
 */
package app.download.control

import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.Message
import android.os.Process
import android.os.RemoteException
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.core.app.NotificationManagerCompat
import androidx.room.Room
import app.cloud.viewer.CloudHosts
import app.download.inject.FileUtils
import app.downloader.hls.downloadId
import app.downloader.hls.filePath
import app.download.R
import app.downloader.hls.HlsDownloadManager as HlsDownloader
import app.download.hls.LoadDownloadsAction
import app.download.hls.Migration1To2
import app.download.hls.Migration2To3
import app.res.permission.StorageHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.code.app.downloader.hls.db.HLSDatabase
import com.code.app.downloader.manager.DownloadNotificationControlReceiver
import com.code.app.downloader.manager.DownloadService
import com.code.app.downloader.model.DownloadConfig
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.MutableExtras
import com.tonyodev.fetch2core.isUriPath
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import app.logging.Timber
import java.io.File
import java.io.Serializable
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.LinkedBlockingDeque

/**
 * Holds the in-memory list of known downloads and routes user actions (pause, retry, restart,
 * delete, remove) to both Fetch and the HLS repository, because a given id may belong to either
 * engine.
 */
class DownloadController : DownloadActions {

    /**
     * Only the exact casings "Content-Disposition"/"content-disposition" and
     * "Content-Type"/"content-type" are looked up, and only the first value of each is used.
     */
    fun resolveFileName(url: String, headers: Map<String, List<String>>): String {
        val contentDisposition = (headers["Content-Disposition"] ?: headers["content-disposition"])
            ?.firstOrNull()?.trim()
        val contentType = (headers["Content-Type"] ?: headers["content-type"])
            ?.firstOrNull()?.trim()
        // Parameters are stripped before guessing, so "video/mp4; charset=binary" becomes
        // "video/mp4", and URLUtil can map it to an extension.
        val mimeType = if (contentType != null && contentType.contains(";")) {
            contentType.split(";").firstOrNull()?.trim() ?: contentType
        } else {
            contentType
        }
        return URLUtil.guessFileName(url, contentDisposition, mimeType)
    }

    /**
     * Returns the raw first Content-Type value with parameters kept, or an empty string when the
     * header is absent.
     */
    fun getMimeTypeFromHeaders(headers: Map<String, List<String>>): String {
        return (headers["Content-Type"] ?: headers["content-type"])?.firstOrNull()?.trim().orEmpty()
    }

    /**
     * Fetch downloads stored as content URIs carry no plain path, so the path is rebuilt from the
     * request extras that startDownload writes.
     */
    fun getFilePath(download: Download): String {
        if (isUriPath(download.file)) {
            val path = download.extras.getString("data_file_folder_path", "")
            val title = download.extras.getString("data_title", "")
            val file = File(path)
            // startDownload stores the full file path under "data_file_folder_path", so it
            // normally has an extension and is returned as is. Only an extension-less folder such
            // as "/storage/Download/App" is joined with the title, giving
            // "/storage/Download/App/a.mp4" for title "a.mp4".
            return if (file.isFile || file.extension.isNotEmpty()) {
                file.absolutePath
            } else {
                File(path, title).absolutePath
            }
        } else {
            return download.file
        }
    }

    /**
     * Marks the entry completed and notifies clients first, then optionally rescans the gallery
     * and shows a thumbnail notification, and finally reloads every download so the summary
     * notification matches.
     */
    fun onDownloadCompleted(download: DownloadUpdate) {
        download.status = DownloadStatus.COMPLETED
        notifyClients(DownloadStatus.COMPLETED, download)
        if (config.syncGallery) {
            MediaScannerConnection.scanFile(
                context,
                arrayOf(download.downloadFile),
                null
            ) { _, _ -> }
        }
        if (config.showNotification && config.showNotificationCompleted) {
            val coverHeight = context.resources.getDimensionPixelSize(R.dimen.collection_cover_height)
            // Integer division runs first, so a height of 100 gives a width of 150, and a height
            // of 101 also gives 150.
            val coverWidth = coverHeight / 2 * 3
            val title = context.getString(R.string.title_download_complete)
            // Glide loads the finished file itself as the cover image, and
            // CompletedNotificationTarget posts the notification once the bitmap is ready.
            Glide.with(context).load(download.downloadFile).apply(RequestOptions().fitCenter())
                .into(
                    CompletedNotificationTarget(
                        notificationHelper, context, config, download, title, download.downloadTitle,
                        coverWidth, coverHeight, coverWidth, coverHeight
                    )
                )
        }
        // A limit of Int.MAX_VALUE reloads the whole list. The summary is rebuilt only after the
        // asynchronous query calls back.
        loadDownloads(config.showNotification, 0, Int.MAX_VALUE, callback = { _, _ -> updateNotification() })
    }

    /**
     * Unknown ids are ignored. The entry leaves downloadQueue before clients are told, so the
     * summary rebuilt after the reload no longer counts it.
     */
    fun removeDownloadWithStatus(downloadId: Int, status: DownloadStatus) {
        val download = findDownload(downloadId)
        if (download != null) {
            downloadQueue.remove(download)
            notifyClients(status, download)
            loadDownloads(config.showNotification, 0, Int.MAX_VALUE, callback = { _, _ -> updateNotification() })
            // Rescanning the path lets the media store drop or refresh the file after a delete or
            // remove.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(download.downloadFile),
                null
            ) { _, _ -> }
        }
    }

    /**
     * Live list of DownloadUpdate objects shared by both engines and read by the summary and
     * lookup methods. It is a concurrent deque because engine callbacks and UI actions can touch
     * it from different threads.
     */
    val downloadQueue = LinkedBlockingDeque<DownloadUpdate>()
    /**
     * Built lazily by getFetch and rebuilt whenever it has been closed.
     */
    private var fetchInstance: Fetch? = null
    val listeners = ArrayList<DownloadEventListener>()
    val notificationHelper = DownloadNotifier()
    var config: DownloadConfig = DownloadConfig()
    private val fetchListener = DownloadFetchListener(this)
    /**
     * Must be assigned before any other method runs, because isFetchReady, getFetch and the
     * notification code all read it.
     */
    lateinit var context: Context

    /**
     * Cached reference to the process-wide HLS singleton, set on the first getDownloadRepository
     * call from this controller.
     */
    private var downloadRepository: HlsDownloader? = null
    private val repositoryListener = DownloadStatusNotifier(this)

    /**
     * The singleton's isInitialized flag ensures the Room database and saved-download load happen
     * once per process. The concurrency limit and listener registration happen only on this
     * controller's first call, because later calls return the cached field.
     */
    fun getDownloadRepository(): HlsDownloader {
        if (downloadRepository == null) {
            val repository = HlsDownloader.instance
            if (!repository.isInitialized) {
                repository.isInitialized = true
                repository.context = context.applicationContext
                // Migrations step the schema from version 1 to 2 to 3, so databases created by any
                // of those versions open without data loss.
                val migration1to2 = Migration1To2(1, 2)
                val migration2to3 = Migration2To3(2, 3)
                val database = Room.databaseBuilder(repository.context, HLSDatabase::class.java, "hls-downloads.db")
                    .addMigrations(migration1to2, migration2to3)
                    .build()
                repository.database = database
                repository.dao = database.downloadDao()
                repository.scope.launch { repository.loadSavedDownloads() }
            }
            repository.maxConcurrentDownloads = config.maxConcurrentDownloads
            repository.processQueue()
            // The contains check keeps a second controller, or a repeated setup, from registering
            // the same listener twice and receiving every event twice.
            if (!repository.listeners.contains(repositoryListener)) {
                repository.listeners.add(repositoryListener)
            }
            downloadRepository = repository
        }
        return downloadRepository!!
    }

    /**
     * Posts the aggregate notification under the fixed id 3495 and then starts or stops foreground
     * mode on DownloadService to match it.
     */
    fun updateNotification() {
        val downloads = downloadQueue.toList()
        val summaryNotification: Pair<Int, Notification>?
        if (downloads.isEmpty()) {
            val builder = notificationHelper.summaryBuilder
            if (builder != null) {
                builder.setAutoCancel(true)
                builder.setOngoing(false)
                NotificationManagerCompat.from(context).notify(3495, builder.build())
            }
            summaryNotification = null
        } else {
            var downloading = 0
            var queued = 0
            var downloadedSize = 0L
            var totalSize = 0L
            var paused = 0
            var failed = 0
            for (download in downloads) {
                downloadedSize += download.downloadedBytes
                totalSize += download.totalSize
                // counted by DownloadStatus ordinal
                when (download.status.ordinal) {
                    1 -> queued++
                    4 -> downloading++
                    6 -> paused++
                    11 -> failed++
                }
            }
            // The size text is left empty when no entry reports a total, for example when servers
            // sent no Content-Length.
            val sizeText = if (totalSize <= 0L) {
                ""
            } else {
                String.format(
                    Locale.US, "%s / %s",
                    FileUtils.formatFileSize(downloadedSize), FileUtils.formatFileSize(totalSize)
                )
            }
            val message = context.getString(
                R.string.message_download_summary,
                downloads.size, queued, paused, downloading, failed, sizeText
            )
            val title = context.getString(R.string.title_notification_download_status)
            val builder = notificationHelper.createNotificationBuilder(
                context, config, downloading > 0, title, message, false, null, null,
                notificationHelper.createPendingIntent(context, "action_download_list"), "download_summary"
            )
            // Progress is scaled to 1000 steps, so 250 MB of 1000 MB shows as 250 of 1000.
            builder.setProgress(1000, ((1000 * downloadedSize).toDouble() / totalSize).toInt(), false)

            val pauseIntent = Intent("download_action_pause_all")
            pauseIntent.setClass(context, DownloadNotificationControlReceiver::class.java)
            // Both broadcasts use request code 0, but their distinct actions keep the two
            // PendingIntents separate.
            val pausePendingIntent = PendingIntent.getBroadcast(context, 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE)
            builder.addAction(R.drawable.ic_pause_20px, context.getString(R.string.btn_pause_all), pausePendingIntent)

            val resumeIntent = Intent("download_action_resume_all")
            resumeIntent.setClass(context, DownloadNotificationControlReceiver::class.java)
            val resumePendingIntent = PendingIntent.getBroadcast(context, 0, resumeIntent, PendingIntent.FLAG_IMMUTABLE)
            builder.addAction(R.drawable.ic_download_black_20dp, context.getString(R.string.btn_resume_all), resumePendingIntent)

            val notification = builder.build()
            NotificationManagerCompat.from(context).notify(3495, notification)
            // The builder is kept so the empty-queue branch can later repost the same notification
            // as dismissible.
            notificationHelper.summaryBuilder = builder
            summaryNotification = Pair(3495, notification)
        }

        // Foreground mode is tied to the recomputed summary, so at least one entry in ordinals 2
        // to 4 keeps the service in the foreground.
        if (getDownloadSummary(downloadQueue.toList()).downloading > 0 && summaryNotification != null) {
            val service = DownloadService.instance
            if (service != null) {
                val (notificationId, notification) = summaryNotification
                // Check whether the app process (or, before API 23, the service itself) already runs in the foreground
                val activityManager = service.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val processInfo = activityManager.runningAppProcesses.firstOrNull { it.pid == Process.myPid() }
                var isForeground = false
                if (processInfo != null) {
                    // On API 23 and later the process importance is compared with
                    // IMPORTANCE_FOREGROUND_SERVICE. Lower values rank higher, so foreground
                    // activities also pass.
                    if (Build.VERSION.SDK_INT < 23) {
                        val serviceName = DownloadService::class.java.name
                        try {
                            val manager = service.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            isForeground = manager.getRunningServices(Int.MAX_VALUE).any {
                                it.service.className == serviceName && it.foreground
                            }
                        } catch (e: Throwable) {
                            Timber.d(e)
                        }
                    } else {
                        isForeground = processInfo.importance <=
                                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
                    }
                }
                if (!isForeground) {
                    try {
                        // startForeground is wrapped because newer Android versions can reject it,
                        // for example when the app is in the background. The failure is only
                        // logged.
                        service.startForeground(notificationId, notification)
                        service.onStartForeground()
                        Timber.debug("DownloadService start foreground")
                    } catch (e: Throwable) {
                        Timber.d(e)
                    }
                } else {
                    // When the service is already in the foreground, only its own bookkeeping
                    // callback runs, and startForeground is not called again.
                    service.onStartForeground()
                }
            }
        } else {
            val service = DownloadService.instance
            if (service != null) {
                // Passing false keeps the notification visible after leaving foreground mode.
                service.stopForeground(false)
                service.onStopForeground()
                Timber.debug("DownloadService stop foreground")
            }
        }
    }

    /**
     * Sets the status on the DownloadUpdate even when no client is bound, so later summaries see
     * it. The extra parameter is not used in the body.
     */
    fun notifyClients(
        status: DownloadStatus,
        download: DownloadUpdate,
        extra: Serializable? = null
    ) {
        if (isFetchReady()) {
            download.status = status
            // Each registered listener forwards the update to the bound service clients
            for (listener in listeners) {
                val clients = DownloadService.clients
                if (clients.isEmpty()) {
                    continue
                }
                // A fresh copy is obtained per client because a Message can be delivered only
                // once. The template carries the parcelled DownloadUpdate under "download_item".
                val message = Message.obtain(null, -1)
                message.data.putParcelable("download_item", download)
                // Iterating backwards lets removeAt(i) drop a client whose binder died with a
                // RemoteException without shifting clients not yet visited.
                for (i in clients.size - 1 downTo 0) {
                    try {
                        clients[i].send(Message.obtain(message))
                    } catch (e: RemoteException) {
                        clients.removeAt(i)
                    } catch (e: Throwable) {
                        Timber.d(e)
                    }
                }
            }
        }
    }

    /**
     * Queries the HLS repository, not Fetch, and hands results to LoadDownloadsCallback along with
     * the filters and the optional callback. Defaults load the 20 newest entries.
     */
    fun loadDownloads(
        refreshConfig: Boolean,
        clientRequest: Int,
        limit: Int = 20,
        sortOrder: SortOrder? = SortOrder.CREATED_DESC,
        mediaType: DownloadStatus? = DownloadStatus.UNKNOWN,
        downloadId: Int = -1,
        callback: ((List<DownloadUpdate>, DownloadSummary) -> Unit)? = null
    ) {
        if (isFetchReady()) {
            val repository = getDownloadRepository()
            val loadCallback = LoadDownloadsCallback(
                this, refreshConfig,
                mediaType, downloadId, sortOrder, clientRequest, limit, callback
            )
            val query: () -> Unit = { repository.queryDownloads(loadCallback) }
            // The query is queued as an action under the repository lock, so it runs in order with
            // other repository work instead of immediately.
            synchronized(repository) {
                repository.enqueue(LoadDownloadsAction(repository, query))
            }
        }
    }

    /**
     * Linear scan that returns the first match by id, or null.
     */
    fun findDownload(downloadId: Int): DownloadUpdate? {
        return downloadQueue.find { download -> download.downloadId == downloadId }
    }

    /**
     * Pauses the Fetch side of any unfinished download, then replays the HLS task's current state
     * to every repository listener. A completed entry only gets its completed status resent to
     * clients.
     */
    override fun handleAction(downloadId: Int) {
        if (!isFetchReady()) {
            return
        }
        val download = findDownload(downloadId)
        if (download != null) {
            if (download.status != DownloadStatus.COMPLETED) {
                // Called even for HLS ids, since the id alone does not say which engine owns the
                // download.
                getFetch().pause(download.downloadId)

                // Handle HLS downloads
                val repository = getDownloadRepository()
                val task = repository.tasks.firstOrNull { it.downloadId == downloadId }
                if (task != null) {
                    for (listener in repository.listeners) {
                        // dispatched by the task's status ordinal
                        when (task.status.ordinal) {
                            0 -> listener.onAdded(downloadId)
                            1 -> listener.onQueued(downloadId)
                            // Ordinals 2, 3 and 4 pause the running HLS task. Ordinals 6, 7 and
                            // those above 11 fall to the else branch, which reports PAUSED.
                            2, 3, 4 -> task.pause()
                            5 -> {
                                val item = listener.controller.findDownload(downloadId)
                                if (item != null) {
                                    listener.controller.onDownloadCompleted(item)
                                }
                            }
                            8 -> listener.onCancelled(downloadId)
                            9 -> listener.controller.removeDownloadWithStatus(downloadId, DownloadStatus.DELETED)
                            10 -> listener.controller.removeDownloadWithStatus(downloadId, DownloadStatus.REMOVED)
                            // The error is raised with an empty message because the task carries
                            // no stored cause here.
                            11 -> listener.onError(downloadId, Exception(""))
                            else -> {
                                val item = listener.controller.findDownload(downloadId)
                                if (item != null) {
                                    listener.controller.notifyClients(DownloadStatus.PAUSED, item)
                                    listener.controller.updateNotification()
                                }
                            }
                        }
                    }
                }
            } else {
                notifyClients(DownloadStatus.COMPLETED, download)
            }
        }
    }

    /**
     * Unknown ids are ignored. A resume is sent to both engines because the id may belong to
     * either, and a completed entry is only re-announced.
     */
    override fun retryDownload(downloadId: Int) {
        if (isFetchReady()) {
            val download = findDownload(downloadId)
            if (download != null) {
                if (download.status == DownloadStatus.COMPLETED) {
                    notifyClients(DownloadStatus.COMPLETED, download)
                } else {
                    getFetch().resume(download.downloadId)
                    getDownloadRepository().resumeDownload(download.downloadId)
                }
            }
        }
    }

    /**
     * The filename's extension is consulted only when the URL yields none, and MIME types are
     * compared case-insensitively.
     */
    fun isHlsDownload(downloadUrl: String, fileName: String, mimeType: String): Boolean {
        // Get file extension from URL or filename
        val extension = MimeTypeMap.getFileExtensionFromUrl(downloadUrl)
            .takeIf { !it.isNullOrEmpty() }
            ?: File(fileName).extension

        // Check if it's HLS based on extension and MIME type
        return extension == "m3u8" ||
                mimeType.equals("application/vnd.apple.mpegURL", ignoreCase = true) ||
                mimeType.equals("application/x-mpegURL", ignoreCase = true)
    }

    /**
     * HLS entries are resumed in the repository and their per-download notification, whose id
     * equals the download id, is cleared. Every other id, including ones missing from
     * downloadQueue, is handed to Fetch with RestartCallback.
     */
    override fun restartDownload(downloadId: Int) {
        if (!isFetchReady()) {
            return
        }
        val download = findDownload(downloadId)
        if (download != null && isHlsDownload(download.downloadUrl, download.downloadFile, download.downloadMimeType ?: "")) {
            getDownloadRepository().resumeDownload(downloadId)
            NotificationManagerCompat.from(context).cancel(downloadId)
            return
        }

        getFetch().getDownload(downloadId, RestartCallback(this, download, downloadId))
    }

    /**
     * Replaces config wholesale from stored preferences. getFetch calls this before every rebuild.
     */
    fun loadConfig() {
        config = DownloadConfigLoader.readConfig(DownloadConfigLoader.getPreferences(context))
    }

    /**
     * A null list falls back to the live downloadQueue. Sizes add up across all entries, including
     * completed and failed ones.
     */
    override fun getDownloadSummary(summaryList: List<DownloadUpdate>?): DownloadSummary {
        var queued = 0
        var paused = 0
        var downloading = 0
        var failed = 0
        var downloadedSize = 0L
        var totalSize = 0L
        val downloads = summaryList ?: downloadQueue
        downloads.forEach { download ->
            downloadedSize += download.downloadedBytes
            totalSize += download.totalSize
            // counted by DownloadStatus ordinal
            when (download.status.ordinal) {
                1 -> queued++
                2, 3, 4 -> downloading++
                6 -> paused++
                11 -> failed++
                else -> {}
            }
        }
        return DownloadSummary(
            downloads.size, queued, paused, downloading, failed, downloadedSize, totalSize
        )
    }

    /**
     * fetchInstance is assigned before loadDownloads runs, so the nested isFetchReady call inside
     * it finds an open instance instead of rebuilding again.
     */
    fun getFetch(): Fetch {
        val currentFetch = fetchInstance
        if (currentFetch == null || currentFetch.isClosed) {
            loadConfig()
            // Cookies persist in SharedPreferences, so sessions for hosts that need login survive
            // process restarts.
            val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
            val client = OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .cookieJar(cookieJar)
                .addNetworkInterceptor(UserAgentInterceptor(this))
                .addInterceptor(CloudHosts.interceptor)
                .build()

            // The concurrency limit comes from the config just reloaded. Failed requests are
            // retried up to 3 times automatically.
            val fetchConfiguration = FetchConfiguration.Builder(context.applicationContext)
                .setDownloadConcurrentLimit(config.maxConcurrentDownloads)
                .setHttpDownloader(OkHttpDownloader(client))
                .setAutoRetryMaxAttempts(3)
                .build()

            // The configuration must be set before getDefaultInstance, which builds the shared
            // Fetch singleton from it.
            Fetch.setDefaultInstanceConfiguration(fetchConfiguration)
            val fetch = Fetch.getDefaultInstance()
            fetchInstance = fetch
            fetch.addListener(fetchListener)
            loadDownloads(false, 0, Int.MAX_VALUE)
        }
        return fetchInstance!!
    }

    /**
     * Applies the current config limit to both engines. processQueue lets the repository start
     * waiting tasks at once if the limit rose.
     */
    fun updateConcurrentLimit() {
        if (isFetchReady()) {
            getFetch().setDownloadConcurrentLimit(config.maxConcurrentDownloads)
            val repository = getDownloadRepository()
            repository.maxConcurrentDownloads = config.maxConcurrentDownloads
            repository.processQueue()
        }
    }

    /**
     * Deletes in the HLS repository first and then in Fetch, and cancels per-download
     * notifications keyed by the same ids.
     */
    override fun deleteDownloads(ids: List<Int>) {
        if (!isFetchReady())
            return
        // Clear from both Fetch and HLS repository
        getDownloadRepository().deleteDownload(ids)
        getFetch().delete(ids, null, null)
        ids.forEach { id ->
            NotificationManagerCompat.from(context).cancel(id)
        }
    }

    /**
     * Removes from Fetch first and then from the HLS repository, and cancels per-download
     * notifications keyed by the same ids.
     */
    override fun removeDownloads(ids: List<Int>) {
        if (!isFetchReady())
            return
        getFetch().remove(ids, null, null)

        // Clear from both Fetch and HLS repository
        getDownloadRepository().removeDownload(ids)

        ids.forEach { id ->
            NotificationManagerCompat.from(context).cancel(id)
        }
    }

    /**
     * Calling this has a side effect: it builds Fetch, reloads config and starts a download reload
     * if no open instance exists yet.
     */
    fun isFetchReady(): Boolean {
        return !getFetch().isClosed
    }

    /**
     * Resolves the final file name and path, adds the entry to downloadQueue, then hands it to the
     * HLS repository or to Fetch. Every failure is reported as ERROR through notifyClients instead
     * of being thrown.
     */
    fun startDownload(
        download: DownloadUpdate,
        item: DownloadData,
        fileName: String,
        mimeType: String
    ) {
        val storageAccess = StorageHelper.getStorageAccess(context)
        val currentName = if (item.downloadFile.isEmpty()) null else File(item.downloadFile).name
        var name: String
        // A caller-supplied name keeps its own extension. Otherwise it is sanitized and given the
        // extension of fileName, so "movie" with "clip.MP4" becomes "movie.mp4".
        if (!currentName.isNullOrEmpty()) {
            if (File(currentName).extension.isNotEmpty()) {
                name = currentName
            } else {
                val downloadFileExtension = fileName.substringAfterLast('.', "").lowercase(Locale.getDefault())
                val downloadFileTitle = "." + downloadFileExtension
                name = FileUtils.sanitizeFileName(currentName)
                // The check skips appending when the name already contains the extension text, so
                // ".mp4" is not added twice.
                if (name.lastIndexOf(downloadFileTitle) == -1) {
                    name += downloadFileTitle
                }
            }
        } else {
            name = fileName
        }
        // The rebuilt path swaps the old name for the resolved one. An empty downloadFile leaves
        // this empty, and the next block then builds a default location.
        var storageFile = if (currentName != null) item.downloadFile.replace(currentName, name) else ""

        if (storageFile.isEmpty()) {
            val downloadGroupTitle = download.downloadGroupTitle
            val groupTitle = if (!downloadGroupTitle.isNullOrEmpty()) {
                FileUtils.sanitizeFileName(downloadGroupTitle)
            } else {
                null
            }
            // Without a configured location, the public Downloads folder is used, then the app's
            // external files Downloads folder, then external storage root.
            storageFile = if (config.downloadLocation.isEmpty()) {
                var downloadDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                if (!downloadDir.exists()) {
                    downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        ?: Environment.getExternalStorageDirectory()
                }
                downloadDir.absolutePath
            } else {
                config.downloadLocation
            }
            // The app name is looked up by resource name at runtime. A lookup of 0 or an exception
            // falls back to the literal "Downloader".
            val appNameResId = try {
                val packageName = context.packageName
                context.resources.getIdentifier("app_name", "string", packageName)
            } catch (ex: Exception) {
                Timber.d(ex)
                0
            }
            val appName = if (appNameResId != 0) {
                context.getString(appNameResId)
            } else {
                "Downloader"
            }

            // Files go under base/appName, plus a sanitized group-title folder when the download
            // has one.
            val downloadFolder = groupTitle?.let {
                File(
                    File(storageFile, appName),
                    it
                )
            } ?: File(storageFile, appName)
            if (!storageAccess.exists(downloadFolder.absolutePath)) {
                storageAccess.createFolder(context, downloadFolder)
            }
            // Existence is checked again after createFolder because creation can fail silently.
            // The entry is already in downloadQueue at this point.
            if (!storageAccess.exists(downloadFolder.absolutePath)) {
                download.error = context.getString(R.string.error_download_location_error)
                notifyClients(DownloadStatus.ERROR, download)
                return
            }
            storageFile = File(downloadFolder, name).absolutePath
        }
        var downloadFile = File(storageFile)
        // Status, title and path are set before the entry is queued, so engine callbacks that look
        // it up by id see final values.
        download.status = DownloadStatus.ADDED
        download.downloadTitle = name
        download.downloadFile = downloadFile.absolutePath
        if (download.downloadMimeType.isNullOrEmpty()) {
            download.downloadMimeType = mimeType
        }
        downloadQueue.add(download)

        if (isHlsDownload(download.downloadUrl, name, download.downloadMimeType ?: mimeType)) {
            val repository = getDownloadRepository()
            synchronized(repository) {
                if (download.downloadUrl.isEmpty()) {
                    val error = IllegalArgumentException("Download URL is empty")
                    download.error = error.message
                    notifyClients(DownloadStatus.ERROR, download)
                    Timber.d(error)
                    return
                }
                val repositoryStorage = StorageHelper.getStorageAccess(repository.context)
                val sourceFile = File(download.downloadFile)
                val parentFile = sourceFile.parentFile
                // HLS streams are saved as mp4
                val outputName = when {
                    sourceFile.extension.isEmpty() -> sourceFile.name + ".mp4"
                    sourceFile.extension == "m3u8" -> sourceFile.nameWithoutExtension + ".mp4"
                    else -> sourceFile.name
                }
                var outputFile = File(parentFile, outputName)
                // An existing output file is never overwritten. FileUtils.uniqueFileName picks a
                // free name instead.
                if (repositoryStorage.exists(outputFile.absolutePath)) {
                    outputFile = File(FileUtils.uniqueFileName(outputFile.absolutePath))
                }
                download.downloadFile = outputFile.absolutePath
                download.downloadTitle = outputFile.name
                download.downloadMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(outputFile.extension)
                // The HLS id comes from the URL and file path, and an existing repository entry with
                // the same id is reused instead of being duplicated.
                download.downloadId = (download.downloadUrl.hashCode() * 31) + download.downloadFile.hashCode()

                val existing = repository.downloads.firstOrNull { it.downloadId == download.downloadId }
                if (existing != null && existing.downloadStatus == DownloadStatus.COMPLETED && existing.filePath.isNotEmpty()) {
                    if (File(existing.filePath).exists()) {
                        // Reported with the stored file, not the unique name picked above.
                        download.downloadFile = existing.filePath
                        download.downloadTitle = File(existing.filePath).name
                        download.downloadFileExist = true
                        notifyClients(DownloadStatus.COMPLETED, download)
                        return
                    }
                }
                // A known entry is reused and set up again. Only a new entity is appended to
                // repository.downloads and announced with onAdded as well as onQueued.
                val entity = existing ?: repository.mapper.toEntity(download)
                repository.setupTask(entity, true, true)
                if (existing == null) {
                    repository.downloads.add(entity)
                    for (listener in repository.listeners) {
                        listener.onAdded(entity.downloadId)
                        listener.onQueued(entity.downloadId)
                    }
                } else {
                    for (listener in repository.listeners) {
                        listener.onQueued(entity.downloadId)
                    }
                }
                val entities = arrayOf(entity)
                // The entity is saved asynchronously on the repository scope, while processQueue
                // starts it as soon as a slot is free.
                repository.scope.launch { repository.saveDownloads(*entities) }
                repository.processQueue()
                notifyClients(DownloadStatus.QUEUED, download)
            }
            return
        }

        // The Fetch path also avoids overwriting, and both the DownloadUpdate and the DownloadData
        // get the final unique name and path.
        var downloadFileName = name
        if (storageAccess.exists(downloadFile.absolutePath)) {
            downloadFile = File(FileUtils.uniqueFileName(downloadFile.absolutePath))
            downloadFileName = downloadFile.name
        }

        download.downloadTitle = downloadFileName
        download.downloadFile = downloadFile.absolutePath
        item.title = downloadFileName
        item.downloadFile = downloadFile.absolutePath
        if (item.mimeType.isNullOrEmpty()) {
            item.mimeType = mimeType
        }

        // Fetch writes through a storage URI from StorageHelper. A null URI means the location is
        // not writable with current grants.
        val documentFileUri = StorageHelper.getStorageAccess(context).getFileUri(context, downloadFile.absolutePath)
        if (documentFileUri == null) {
            download.error = context.getString(R.string.error_permission_not_granted)
            notifyClients(DownloadStatus.ERROR, download)
            return
        }

        val request = Request(item.downloadUrl, documentFileUri.toString()).apply {
            priority = Priority.HIGH
            networkType = if (config.useWifiOnly) NetworkType.WIFI_ONLY else NetworkType.ALL

            // Extras carry the item's metadata with the download, and getFilePath later reads
            // "data_file_folder_path" and "data_title" back from them.
            extras = MutableExtras(LinkedHashMap()).apply {
                putString("data_uid", item.dataUid)
                item.title?.let { putString("data_title", it) }
                item.mimeType?.let { putString("data_mime_type", it) }
                item.thumb?.let { putString("data_thumb", it) }
                item.dataGroupUid?.let { putString("data_group_uid", it) }
                item.dataGroupTitle?.let { putString("data_group_title", it) }
                item.metadata?.let { putString("data_metadata", it) }
                item.downloadOriginalUrl?.let { putString("data_original_url", it) }
                putString("data_file_folder_path", item.downloadFile)
                putString("data_is_image", item.isImage.toString())
                putString("data_is_video", item.isVideo.toString())
                putString("data_created_at", item.createdAt.time.toString())
            }
            item.headers?.forEach { (key, value) ->
                addHeader(key, value)
            }
        }

        // The Fetch request id replaces the entry's id before enqueueing, so fetchListener events
        // and findDownload match it.
        download.downloadId = request.id
        getFetch().enqueue(
            request,
            DownloadStartHandler(this, download),
            object : Func<Error> {
                // An enqueue failure is reported with the Error enum name as its text.
                override fun call(result: Error) {
                    download.error = result.name
                    notifyClients(DownloadStatus.ERROR, download)
                }
            }
        )
    }

}
