/*
 * Converts between the DownloadUpdate the controller works with and the stored HLSDownload row.
 * Building a row copies the update's fields and starts the segment counters at fixed values.
 * Rebuilding an update copies the columns back and derives progress, the status enum and whether
 * the file exists.
 */
package app.downloader.hls.mapper

import app.downloader.hls.model.HLSDownload
import com.code.app.downloader.model.DownloadUpdate

class HLSDownloadMapper {
    fun toHlsDownload(downloadUpdate: DownloadUpdate): HLSDownload {
        // A missing original URL falls back to downloadUrl and a missing title to "". The status
        // is stored as its enum name and createdAt as epoch milliseconds.
        return HLSDownload(
            uid = downloadUpdate.downloadId,
            downloadUrl = downloadUpdate.downloadUrl,
            downloadOriginalUrl = downloadUpdate.downloadOriginalUrl ?: downloadUpdate.downloadUrl,
            downloadTitle = downloadUpdate.downloadTitle ?: "",
            downloadFile = downloadUpdate.downloadFile,
            downloadThumb = downloadUpdate.downloadThumb,
            downloadMimeType = downloadUpdate.downloadMimeType,
            downloadGroupUid = downloadUpdate.downloadGroupUid,
            downloadGroupTitle = downloadUpdate.downloadGroupTitle,
            isImage = downloadUpdate.isImage,
            isVideo = downloadUpdate.isVideo,
            createdAt = downloadUpdate.createdAt.time,
            metadata = downloadUpdate.metadata,
            downloadedBytes = downloadUpdate.downloadedBytes,
            totalSize = downloadUpdate.totalSize,
            status = downloadUpdate.status.name,
            totalSegments = 0,
            downloadedSegments = -1,
            downloadedSegmentsFilePos = 0L,
            regionLength = downloadUpdate.regionLength,
            regionStart = downloadUpdate.regionStart,
            regionEnd = downloadUpdate.regionEnd
        )
    }

    /** The row for a new HLS download, under the name the controller uses. */
    fun toEntity(downloadUpdate: DownloadUpdate): HLSDownload = toHlsDownload(downloadUpdate)

    /** The update the download list and the notifications show for a stored row. */
    fun toDownloadUpdate(item: HLSDownload): DownloadUpdate = DownloadUpdate().also { update ->
        update.downloadId = item.uid
        // The string form of the numeric uid, for example 42 gives "42".
        update.downloadUid = item.uid.toString()
        update.downloadUrl = item.downloadUrl
        update.downloadOriginalUrl = item.downloadOriginalUrl
        update.downloadTitle = item.downloadTitle
        update.downloadFile = item.downloadFile
        update.downloadThumb = item.downloadThumb
        update.downloadGroupUid = item.downloadGroupUid
        update.downloadGroupTitle = item.downloadGroupTitle
        update.isImage = item.isImage
        update.isVideo = item.isVideo
        update.downloadMimeType = item.downloadMimeType
        // Turns the stored epoch milliseconds back into a Date.
        update.createdAt = java.util.Date(item.createdAt)
        update.metadata = item.metadata
        update.downloadedBytes = item.downloadedBytes
        update.totalSize = item.totalSize
        // A fraction from 0 to 1, for example 50 of 200 bytes gives 0.25, and 0 when totalSize is
        // not positive.
        update.downloadProgress = item.progress
        // Parsed with DownloadStatus.valueOf, which throws if the stored name is not a constant of
        // the enum.
        update.status = item.downloadStatus
        // The disk is checked on each call, so this reflects the file's state now, not when the
        // row was saved.
        update.downloadFileExist = java.io.File(item.downloadFile).exists()
        // Null regions become a length of 0 and a start and end of -1.
        update.regionLength = item.regionLength ?: 0L
        update.regionStart = item.regionStart ?: -1L
        update.regionEnd = item.regionEnd ?: -1L
    }
}
