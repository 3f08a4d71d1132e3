package app.downloader.hls

import android.content.Context
import android.os.Handler
import android.webkit.MimeTypeMap
import app.downloader.hls.dao.HLSDownloadDao
import app.downloader.hls.model.HLSDownload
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
	private val scope = CoroutineScope(Dispatchers.IO)
	
	private val listeners = ArrayList<DownloadListener>()
	
	// stored download records
	private val pendingDownloads = LinkedBlockingQueue<HLSDownload>()
	
	// runtime download tasks
	private val activeDownloads = LinkedBlockingQueue<PlaylistDownload>()
	
	private val dirtyItems = HashSet<HLSDownload>()
	private var isPaused: Boolean = false
	private val handler = Handler()
	/**
	 * Runs a flush with no completion callback. It is posted by scheduleSave after the debounce
	 * delay.
	 */
	private val saveRunnable = Runnable { flushPending(null) }

	private val callback = DownloadStatusNotifier(this)
	private var maxConcurrent = 3
	
	private lateinit var context: Context
	lateinit var db: HLSDatabase
	private lateinit var downloadDao: HLSDownloadDao
	
	//region Db ------------------------------------------------------------------------------------
	/**
	 * schedules a delayed save of the given items
	 */
	private fun queueSave(vararg items: HLSDownload) {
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
	
	private fun startQueued() {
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
	
	private fun loadItemAsync(id: Int): Job {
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
	private fun scheduleSave(vararg items: HLSDownload) {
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
			if (!db.k()) return
			try {
				downloadDao.update(*items)
			} catch (e: Throwable) {
				Timber.error(e)
			}
		} catch (e: Throwable) {
			Timber.error(e)
		}
	}
	
	private fun flushPending(onComplete: (() -> Unit)?) {
		if (db.k()) {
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
	private fun runLocked(block: () -> Unit) {
		// The lock covers only the snapshot and launch. block runs later on the coroutine, outside
		// this lock.
		synchronized(this) {
			flushPending { block() }
		}
	}
	
	companion object {
		
		/**
		 * lazy is synchronized by default, so one instance is created even under concurrent first
		 * access.
		 */
		val holder by lazy { HlsDownloadManager() }
	}
}
