/*
 * Has a side effect on the controller. After call, downloadQueue holds every Fetch download
 * followed by the HLS ones, unfiltered, whatever page was asked for. Filtering, grouping and
 * paging then work on a copy. Because the page is cut after grouping, a page index counts into the
 * completed-first list, not into the plain sort order.
 */
package app.download.control

import android.webkit.MimeTypeMap
import app.res.permission.StorageHelper
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.Func
import java.io.File
import java.util.Date
import java.util.Locale

/**
 * Gets every Fetch download for a [FilteredListQuery]: rebuilds the controller's queue from them and
 * the HLS downloads, refreshes the summary notification when asked, then filters (status and file
 * type), sorts, groups (completed, in progress, the rest), pages and hands the page and the summary
 * of the filtered list to the query's callback.
 */
class DownloadListConsumer(
    private val query: FilteredListQuery,
    private val hlsDownloads: List<DownloadUpdate>
) : Func<List<Download>> {

    /**
     * Clearing downloadQueue first means any download Fetch no longer returns drops out of the
     * queue on this call.
     */
    override fun call(result: List<Download>) {
        val controller = query.manager
        val storage = StorageHelper.getInstance(controller.context)
        controller.downloadQueue.clear()
        for (download in result) {
            val extras = download.extras
            val update = DownloadUpdate()
            update.downloadUrl = download.url
            update.downloadId = download.id
            update.downloadUid = extras.getString("data_uid", "")
            update.downloadTitle = extras.getString("data_title", "")
            update.downloadThumb = extras.getString("data_thumb", "")
            update.downloadGroupUid = extras.getString("data_group_uid", "")
            update.downloadGroupTitle = extras.getString("data_group_title", "")
            update.metadata = extras.getString("data_metadata", "")
            update.downloadOriginalUrl = extras.getString("data_original_url", "")
            // Progress is a 0..1 fraction: 50 of 200 bytes gives 0.25. A total of 0 or below gives
            // 0 instead of dividing by it.
            update.downloadProgress = if (download.total > 0) download.downloaded * 1f / download.total else 0f
            update.downloadedBytesPerSecond = download.downloadedBytesPerSecond
            update.etaInMilliSeconds = download.etaInMilliSeconds
            update.downloadedBytes = download.downloaded
            update.totalSize = download.total
            update.status = toDownloadStatus(download.status)
            val path = controller.getFilePath(download)
            update.downloadFile = path
            update.downloadFileExist = File(path).exists() || storage.hasPersistedAccess(path)
            update.isVideo = extras.getString("data_is_video", "false").toBoolean()
            update.isImage = extras.getString("data_is_image", "false").toBoolean()
            // An empty stored MIME type falls back to a lookup by the path's extension, which
            // yields null for an extension MimeTypeMap does not know.
            update.downloadMimeType = extras.getString("data_mime_type", "").ifEmpty {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension)
            }
            // A stored numeric creation time wins. Otherwise a download that has bytes and whose
            // file exists takes the file's last-modified time. Anything else, including a
            // non-numeric string, keeps the DownloadUpdate's default createdAt.
            val createdAt = extras.getString("data_created_at", "").toLongOrNull()
            update.createdAt = when {
                createdAt != null -> Date(createdAt)
                download.downloaded > 0 && update.downloadFileExist -> Date(storage.getLastModified(path))
                else -> update.createdAt
            }
            controller.downloadQueue.add(update)
        }
        controller.downloadQueue.addAll(hlsDownloads)
        if (query.showSummary) {
            controller.updateNotification()
        }

        val filtered = controller.downloadQueue.filter { matchesStatus(it) && matchesType(it) }.toMutableList()
        filtered.sortWith(comparatorOf(query.sort))
        // The summary counts the whole filtered list before paging, so its totals stay the same
        // from page to page.
        val summary = controller.getDownloadSummary(filtered)
        // Each filter keeps the sort order, so sorting holds within each group: COMPLETED first,
        // then the IN_PROGRESS statuses, then the rest (e.g. REMOVED, DELETED, UNKNOWN).
        val grouped = filtered.filter { it.status == DownloadStatus.COMPLETED } +
                filtered.filter { it.status in IN_PROGRESS } +
                filtered.filter { it.status != DownloadStatus.COMPLETED && it.status !in IN_PROGRESS }
        // With pageSize 10 over 25 items, page 2 gives start 20 and end min(30, 25) = 25, a
        // five-item page. Page 3 gives start 30 ≥ 25, and a negative page or a pageSize of 0 also
        // fall to the empty branch.
        val start = query.page * query.pageSize
        val end = minOf(start + query.pageSize, grouped.size)
        if (start < 0 || start >= grouped.size || start >= end) {
            query.callback(emptyList(), summary)
        } else {
            query.callback(ArrayList(grouped.subList(start, end)), summary)
        }
    }

    /** UNKNOWN lets every status through; DOWNLOADING also takes STARTED, QUEUED also ADDED and CANCELLED. */
    private fun matchesStatus(update: DownloadUpdate): Boolean {
        // A null status filter is treated as UNKNOWN and so matches everything.
        val wanted = query.filterByStatus ?: DownloadStatus.UNKNOWN
        return wanted == DownloadStatus.UNKNOWN || wanted == update.status ||
                wanted == DownloadStatus.DOWNLOADING && update.status == DownloadStatus.STARTED ||
                wanted == DownloadStatus.QUEUED && (update.status == DownloadStatus.CANCELLED || update.status == DownloadStatus.ADDED)
    }

    /** -1 any type, 0 GIFs, 1 other images, 2 videos, 3 audio, 4 animated (image and video, not GIF). */
    private fun matchesType(update: DownloadUpdate): Boolean = when (query.filterByType) {
        -1 -> true
        0 -> update.isGif()
        1 -> update.isImage && !update.isGif()
        2 -> update.isVideo
        // Audio is matched by MIME type alone: anything containing "audio" or "ogg" passes, e.g.
        // video/ogg too, and a null MIME type never does.
        3 -> update.downloadMimeType?.let { Regex("audio|ogg").containsMatchIn(it) } == true
        4 -> update.isImage && update.isVideo && !update.isGif()
        else -> false
    }

    companion object {
        private val IN_PROGRESS = setOf(
            DownloadStatus.ADDED, DownloadStatus.QUEUED, DownloadStatus.STARTED, DownloadStatus.CONNECTING,
            DownloadStatus.DOWNLOADING, DownloadStatus.PAUSED, DownloadStatus.CANCELLED, DownloadStatus.ERROR
        )

        /**
         * FAILED becomes ERROR and NONE becomes UNKNOWN, while STARTED and CONNECTING are never
         * produced by this mapping.
         */
        fun toDownloadStatus(status: Status): DownloadStatus = when (status) {
            Status.NONE -> DownloadStatus.UNKNOWN
            Status.QUEUED -> DownloadStatus.QUEUED
            Status.DOWNLOADING -> DownloadStatus.DOWNLOADING
            Status.PAUSED -> DownloadStatus.PAUSED
            Status.COMPLETED -> DownloadStatus.COMPLETED
            Status.CANCELLED -> DownloadStatus.CANCELLED
            Status.FAILED -> DownloadStatus.ERROR
            Status.REMOVED -> DownloadStatus.REMOVED
            Status.DELETED -> DownloadStatus.DELETED
            Status.ADDED -> DownloadStatus.ADDED
        }

        /**
         * Names compare lowercased under Locale.US. compareBy places a null title or createdAt
         * first in ascending order and last in descending order.
         */
        fun comparatorOf(sort: SortOrder): Comparator<DownloadUpdate> = when (sort) {
            SortOrder.NAME_ASC -> compareBy { it.downloadTitle?.lowercase(Locale.US) }
            SortOrder.NAME_DESC -> compareByDescending { it.downloadTitle?.lowercase(Locale.US) }
            SortOrder.CREATED_ASC -> compareBy { it.createdAt }
            SortOrder.CREATED_DESC -> compareByDescending { it.createdAt }
            SortOrder.SIZE_ASC -> compareBy { it.totalSize }
            SortOrder.SIZE_DESC -> compareByDescending { it.totalSize }
        }
    }
}
