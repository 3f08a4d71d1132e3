package app.downloader.hls.mapper

import app.downloader.hls.model.HLSDownload
import com.code.app.downloader.model.DownloadUpdate

/**
 * Builds a new HLSDownload row from a DownloadUpdate.
 */
internal class HLSDownloadMapper {
    fun toHlsDownload(downloadUpdate: DownloadUpdate): HLSDownload {
        // A null original URL falls back to downloadUrl and a null title to "". The segment fields
        // always start at 0, -1 and 0, whatever the update holds. Status is stored by enum name so
        // downloadStatus can read it back.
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
}
