package app.downloader.hls

import android.content.Context
import android.os.Handler
import android.webkit.MimeTypeMap
import app.downloader.hls.dao.HLSDownloadDao
import app.downloader.hls.model.HLSDownload
import app.download.control.deleteFile
import app.download.hls.LoadDownloadsAction
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.hls.db.HLSDatabase
import app.downloader.hls.mapper.HLSDownloadMapper
import com.code.app.downloader.listener.DownloadListener
import com.code.app.downloader.model.DownloadStatus
import app.res.permission.StorageHelper
import java.io.File
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Timber
import kotlinx.coroutines.Dispatchers

/**
 * Process-wide single instance, reached through holder.
 */
class HlsDownloadManager private constructor() {
	
	val parser = HLSDownloadMapper()
	
	// Coroutine Master Scope – all coroutines launch from here
	val scope = CoroutineScope(Dispatchers.IO)
	
	val listeners = ArrayList<DownloadListener>()
	
	// stored download records
	val pendingDownloads = LinkedBlockingQueue<HLSDownload>()
	
	// runtime download tasks
	val activeDownloads = LinkedBlockingQueue<PlaylistDownload>()
	
	val dirtyItems = HashSet<HLSDownload>()
	private var isPaused: Boolean = false
	private val handler = Handler()
	/**
	 * Runs a flush with no completion callback. It is posted by scheduleSave after the debounce
	 * delay.
	 */
	private val saveRunnable = Runnable { flushPending(null) }

	private val callback = DownloadStatusNotifier(this)
	private var maxConcurrent = 3
	
	lateinit var context: Context
	lateinit var db: HLSDatabase
	lateinit var downloadDao: HLSDownloadDao
	
	//region Db ------------------------------------------------------------------------------------
	/**
	 * schedules a delayed save of the given items
	 */
	fun queueSave(vararg items: HLSDownload) {
		scheduleSave(*items)
	}
	//endregion ------------------------------------------------------------------------------------
	
	//region Lifecycle -----------------------------------------------------------------------------
	/**
	 * enqueue
	 */
	private fun enqueue(item: HLSDownload) {
		// uri access guard -------------------------------------------------------------
		val hasPermission =
			StorageHelper.getInstance(context)
				.hasPersistedAccess(item.downloadFile)
		// Without persisted URI access, stored progress is discarded and the item restarts from
		// scratch instead of being dropped.
		if (!hasPermission) {
			resetItem(item)
		}
		// concurrency guard ------------------------------------------------------------
		val active = countActive()
		if (active < maxConcurrent) {
			val task = getOrCreateTask(item, true, true)
			startDownload(task, item)
			return
		}
		// queue ------------------------------------------------------------------------
		item.setStatus(DownloadStatus.QUEUED.name)
		getOrCreateTask(item, false, false)
		queueSave(item)
		// notify -----------------------------------------------------------------------
		for (listener in listeners) {
			val id = item.uid
			listener.onQueued(id)
			val progress = item.progress
			listener.onProgress(id, progress, 0L, item.downloadedBytes, item.totalSize, 0L)
		}
	}
	
	/**
	 * A non-null item restores counters from its stored record. A null item starts from zero.
	 */
	private fun startDownload(
		task: PlaylistDownload,
		item: HLSDownload?,
	) {
		if (item != null) {
			// -------- RESUME FROM DATABASE --------
			val resumeSegment = item.downloadedSegments
			val resumePending = item.totalSegments
			val resumeResponse = item.downloadedSegmentsFilePos
			val resumeBytes = item.downloadedBytes
			// Checking and setting status under the task lock keeps two callers from starting two
			// fetchers for one task.
			synchronized(task) {
				val status = task.status
				val active =
					status == DownloadStatus.STARTED ||
						status == DownloadStatus.CONNECTING ||
						status == DownloadStatus.DOWNLOADING
				// A task that is already running is left alone, but listeners below still receive
				// onStarted.
				if (!active) {
					task.status = DownloadStatus.CONNECTING
					// restore runtime engine counters
					task.lastSegmentIndex = resumeSegment
					task.pendingCount = resumePending
					task.startTime = resumeResponse
					task.totalSize = resumeBytes
					// rebuild playlist state fresh, the fetcher repopulates it
					task.segmentLines.clear()
					val engine = task.FetchPlaylist(task.downloadFile, task.title)
					engine.start()
					task.executor = engine
					task.listener?.notifyConnecting(task.downloadId)
				}
			}
		} else {
			// -------- FRESH START --------
			synchronized(task) {
				val status = task.status
				val active =
					status == DownloadStatus.STARTED ||
						status == DownloadStatus.CONNECTING ||
						status == DownloadStatus.DOWNLOADING
				if (!active) {
					task.status = DownloadStatus.CONNECTING
					// -1 means no segment done yet, the same value resetItem stores.
					task.lastSegmentIndex = -1
					task.pendingCount = 0
					task.startTime = 0L
					task.totalSize = 0L
					task.segmentLines.clear()
					val engine = task.FetchPlaylist(task.downloadFile, task.title)
					engine.start()
					task.executor = engine
					task.listener?.notifyConnecting(task.downloadId)
				}
			}
		}
		// notify listeners
		for (listener in listeners) {
			listener.onStarted(task.downloadId)
		}
	}
	
	/**
	 * Mutates the items in place and returns the same list. isSelected records persisted access
	 * and is read later by dispatchItems.
	 */
	private fun prepareItems(list: List<HLSDownload>): List<HLSDownload> {
		val storageHelper = StorageHelper.getInstance(context)
		for (item in list) {
			if (item.downloadFile.isNotEmpty()) {
				val file = File(item.downloadFile)
				// mime detection ---------------------------------------------------------
				if (item.downloadMimeType.isNullOrEmpty()) {
					val extension = file.extension
					val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
					item.downloadMimeType = mime
				}
				item.isSelected = storageHelper.hasPersistedAccess(item.downloadFile)
			}
		}
		return list
	}
	
	/**
	 * In-progress items are enqueued in order, so only the first maxConcurrent start at once.
	 * Other unfinished items only get an idle task, with no notification.
	 */
	private fun dispatchItems() {
		val actives = ArrayList<HLSDownload>()
		val pendings = ArrayList<HLSDownload>()
		for (item in pendingDownloads) {
			// ------------------------ In-progress ------------------------
			val status = item.getDownloadStatus()
			if (status === DownloadStatus.STARTED || status === DownloadStatus.CONNECTING ||
				status === DownloadStatus.DOWNLOADING) {
				// If URI permission is missing, reset progress instead of deleting
				if (!item.isSelected) {
					resetItem(item)
				}
				actives.add(item)
			} else if (status !== DownloadStatus.COMPLETED) {
				pendings.add(item)
				// Completed items are not loaded into queues
			}
		}
		for (item in actives)
			if (item.downloadFile.isEmpty()) {
				Timber.error("Download file is null for " + item.downloadUrl)
			} else {
				enqueue(item)
			}
		for (item in pendings) {
			getOrCreateTask(item, false, false)
		}
	}
	
	fun startQueued() {
		val active = countActive()
		if (active < maxConcurrent) {
			// For example, with maxConcurrent 3 and one active task, up to 2 ADDED or QUEUED tasks
			// start, in queue order.
			var slots: Int = maxConcurrent - active
			for (task in activeDownloads) {
				// guard
				if (slots <= 0) return
				val status = task.status
				if (status == DownloadStatus.ADDED ||
					status == DownloadStatus.QUEUED) {
					// matching stored item, if any
					var item: HLSDownload? = null
					for (mirror in pendingDownloads) {
						if (mirror.uid == task.downloadId) {
							item = mirror
							break
						}
					}
					// With no stored record, item is null and the task starts fresh.
					startDownload(task, item)
					slots--
				}
			}
		}
	}
	//endregion ------------------------------------------------------------------------------------
	
	private fun getOrCreateTask(
		item: HLSDownload,
		notifyQueued: Boolean,
		updateStatus: Boolean,
	): PlaylistDownload {
		synchronized(activeDownloads) {
		var existing: PlaylistDownload? = null
		for (task in activeDownloads) {
			if (task.downloadId == item.uid) {
				existing = task
				break
			}
		}
		// Keeps at most one runtime task per uid.
		if (existing != null) return existing
		// create only once ---------------------------------------------------
		val regionLength = item.regionLength ?: 0L
		val regionStart = item.regionStart ?: -1L
		val regionEnd = item.regionEnd ?: -1L
		val task = PlaylistDownload(
			context,
			item.uid,
			item.downloadFile,
			URL(item.downloadUrl),
			null,
			regionLength,
			regionStart,
			regionEnd,
			callback,
			scope,
		)
		// set runtime status
		if (updateStatus)
			item.setStatus(DownloadStatus.QUEUED.name)
		task.status = item.getDownloadStatus()
		// register runtime task once --------------------------------------------
		activeDownloads.add(task)
		// notifications ---------------------------------------------------------
		if (notifyQueued) {
			for (listener in listeners) {
				listener.onQueued(item.uid)
			}
		}
		return task
		}
	}
	
	/**
	 * Counts only CONNECTING and DOWNLOADING. STARTED tasks do not use a slot.
	 */
	private fun countActive(): Int {
		var count = 0
		for (task in activeDownloads) {
			val status = task.status
			if (status === DownloadStatus.DOWNLOADING ||
				status === DownloadStatus.CONNECTING) {
				// addExact throws ArithmeticException on overflow instead of wrapping.
				val total = Math.addExact(count, 1)
				count = total
			}
		}
		return count
	}
	
	fun loadItemAsync(id: Int): Job {
		return scope.launch {
			enqueueById(id)
		}
	}
	
	private fun resetItem(item: HLSDownload) {
		// Reset persisted progress
		item.downloadedSegments = -1
		item.totalSegments = 0
		item.downloadedSegmentsFilePos = 0
		item.downloadedBytes = 0
		
		scheduleSave(item)
	}
	
	private fun enqueueById(id: Int) {
		for (item in pendingDownloads) {
			if (item.uid == id) {
				enqueue(item)
				break
			}
		}
	}
	
	/**
	 * Debounce: each call cancels the pending flush, so a burst of calls writes once, 300 ms after
	 * the last call.
	 */
	fun scheduleSave(vararg items: HLSDownload) {
		synchronized(dirtyItems) {
			for (item in items) {
				dirtyItems.add(item)
			}
		}
		handler.removeCallbacks(saveRunnable)
		handler.postDelayed(saveRunnable, 300L)
	}
	
	/**
	 * writes the given items to the database, logging any failure
	 */
	private fun saveItems(items: Array<HLSDownload>) {
		try {
			// Rechecks the database, because the flush runs later on a coroutine.
			if (!db.isOpen) return
			try {
				downloadDao.update(*items)
			} catch (e: Throwable) {
				Timber.error(e)
			}
		} catch (e: Throwable) {
			Timber.error(e)
		}
	}
	
	fun flushPending(onComplete: (() -> Unit)?) {
		if (db.isOpen) {
			// Snapshot and clear under the lock. Items dirtied during the write go into the next
			// batch.
			val items: Array<HLSDownload> = synchronized(dirtyItems) {
				val array = dirtyItems.toTypedArray()
				dirtyItems.clear()
				array
			}
			scope.launch {
				saveItems(items)
				onComplete?.invoke()
			}
		} else {
			// With the database unavailable, dirty items stay queued and the callback runs at
			// once.
			onComplete?.invoke()
		}
	}
	
	/**
	 * flushes pending saves while holding the instance lock, then runs the block
	 *
	 * @param block : lambda run once the flush is done
	 */
	fun runLocked(block: () -> Unit) {
		// The lock covers only the snapshot and launch. block runs later on the coroutine, outside
		// this lock.
		synchronized(this) {
			flushPending { block() }
		}
	}
	
	//region Repository API used by DownloadController and the HLS jobs ---------------------------
	/** Set once the database and the saved downloads are set up (see DownloadController). */
	var isInitialized = false

	var database: HLSDatabase
		get() = db
		set(value) {
			db = value
		}

	var dao: HLSDownloadDao
		get() = downloadDao
		set(value) {
			downloadDao = value
		}

	/** How many downloads may connect or download at once. */
	var maxConcurrentDownloads: Int
		get() = maxConcurrent
		set(value) {
			maxConcurrent = value
		}

	/** Runtime tasks and stored records, under the names the controller uses. */
	val tasks: LinkedBlockingQueue<PlaylistDownload>
		get() = activeDownloads

	val downloads: LinkedBlockingQueue<HLSDownload>
		get() = pendingDownloads

	val mapper: HLSDownloadMapper
		get() = parser

	/** The runtime task of a stored download, created once per uid. */
	fun setupTask(item: HLSDownload, notifyQueued: Boolean, updateStatus: Boolean): PlaylistDownload =
		getOrCreateTask(item, notifyQueued, updateStatus)

	/** Inserts or updates the rows at once (not debounced). */
	suspend fun saveDownloads(vararg items: HLSDownload) {
		if (!db.isOpen) return
		try {
			downloadDao.insertOrUpdate(*items)
		} catch (e: Throwable) {
			Timber.error(e)
		}
	}

	/** Writes one row at once. */
	fun saveItems(item: HLSDownload) {
		saveItems(arrayOf(item))
	}

	/** A record changed by a running task; saved with the next debounced flush. */
	fun upsertDownload(item: HLSDownload) {
		scheduleSave(item)
	}

	/** Every stored row. */
	suspend fun loadItems(): List<HLSDownload> = downloadDao.getAll()

	/**
	 * Imports the legacy JSON list once, loads the stored rows, gives every unfinished one a task and
	 * restarts the ones that were running.
	 */
	suspend fun loadSavedDownloads() {
		MigrateJsonCoroutine(this).invoke()
		val items = try {
			loadItems()
		} catch (e: Throwable) {
			Timber.error(e)
			emptyList()
		}
		pendingDownloads.clear()
		pendingDownloads.addAll(prepareItems(items))
		handler.post { dispatchItems() }
	}

	/** Starts queued tasks while slots are free. */
	fun processQueue() {
		startQueued()
	}

	/** Runs the action once the pending saves are written. */
	fun enqueue(action: LoadDownloadsAction) {
		runLocked(action)
	}

	/** Hands every stored download, as a download update, to [callback]. */
	fun queryDownloads(callback: (List<DownloadUpdate>) -> Unit) {
		val updates = pendingDownloads.map { item ->
			parser.toDownloadUpdate(item).also { update ->
				val task = activeDownloads.firstOrNull { it.downloadId == item.uid }
				if (task != null && task.status != DownloadStatus.ADDED) update.status = task.status
			}
		}
		callback(updates)
	}

	/** Resumes a paused, failed or queued download from its stored position. */
	fun resumeDownload(downloadId: Int) {
		val item = pendingDownloads.firstOrNull { it.uid == downloadId } ?: return
		if (item.downloadStatus == DownloadStatus.COMPLETED) return
		val task = activeDownloads.firstOrNull { it.downloadId == downloadId }
		if (task != null && (task.status == DownloadStatus.CANCELLED || task.status == DownloadStatus.ERROR ||
				task.status == DownloadStatus.PAUSED)) {
			task.status = DownloadStatus.QUEUED
		}
		loadItemAsync(downloadId)
	}

	/** Stops the downloads, deletes their files and rows, and tells the listeners DELETED. */
	fun deleteDownload(ids: List<Int>) {
		scope.launch {
			for (id in ids) {
				val file = pendingDownloads.firstOrNull { it.uid == id }?.downloadFile
				val known = dropDownload(id)
				if (file != null) StorageHelper.getInstance(context).deleteFile(context, file)
				if (known) listeners.forEach { it.manager.removeDownloadWithStatus(id, DownloadStatus.DELETED) }
			}
			startQueued()
		}
	}

	/** Stops the downloads and drops their rows (files stay), and tells the listeners REMOVED. */
	fun removeDownload(ids: List<Int>) {
		scope.launch {
			for (id in ids) {
				if (dropDownload(id)) listeners.forEach { it.manager.removeDownloadWithStatus(id, DownloadStatus.REMOVED) }
			}
			startQueued()
		}
	}

	/** Detaches and stops the task of [id] and drops its record and row; false when the id is unknown. */
	private suspend fun dropDownload(id: Int): Boolean {
		val task = activeDownloads.firstOrNull { it.downloadId == id }
		task?.listener = null
		task?.let { CancelCoroutine(it).invoke() }
		activeDownloads.removeAll { it.downloadId == id }
		synchronized(dirtyItems) { dirtyItems.removeAll { it.uid == id } }
		val known = pendingDownloads.removeAll { it.uid == id }
		try {
			downloadDao.deleteByUids(intArrayOf(id))
		} catch (e: Throwable) {
			Timber.error(e)
		}
		return known || task != null
	}
	//endregion ------------------------------------------------------------------------------------

	companion object {
		
		/**
		 * lazy is synchronized by default, so one instance is created even under concurrent first
		 * access.
		 */
		val holder by lazy { HlsDownloadManager() }

		/** The process-wide repository, under the name the controller uses. */
		val instance: HlsDownloadManager
			get() = holder

		@JvmStatic
		fun processQueue(manager: HlsDownloadManager) {
			manager.processQueue()
		}
	}
}
