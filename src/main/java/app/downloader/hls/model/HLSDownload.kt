/*
 * A Room entity for the hlsdownload table, where each constructor parameter is a column keyed by
 * uid. The status is kept as a string and read back as an enum through downloadStatus, and
 * progress is computed from the byte counts. The isSelected flag is not stored. Equality and
 * hashing look only at downloadUrl, so sets and maps treat rows with the same URL as one, even
 * with different uids.
 */
package app.downloader.hls.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.code.app.downloader.model.DownloadStatus

/**
 * There are no foreign keys, so rows are not tied to any other table.
 */
@Entity(foreignKeys = [], tableName = "hlsdownload")
class HLSDownload(
    @field:PrimaryKey
    val uid: Int,
    @field:ColumnInfo(name = "url")
    val downloadUrl: String,
    @field:ColumnInfo(name = "orig_url")
    val downloadOriginalUrl: String,
    @field:ColumnInfo(name = "title") var downloadTitle: String,
    @field:ColumnInfo(name = "file") var downloadFile: String,
    @field:ColumnInfo(name = "thumbnail") var downloadThumb: String?,
    @field:ColumnInfo(name = "group_uid") var downloadGroupUid: String?,
    @field:ColumnInfo(name = "group_title") var downloadGroupTitle: String?,
    @field:ColumnInfo(name = "mime_type") var downloadMimeType: String?,
    @ColumnInfo(name = "isImage") val isImage: Boolean,
    @ColumnInfo(name = "isVideo") val isVideo: Boolean,
    @ColumnInfo(name = "createdAt") val createdAt: Long,
    @field:ColumnInfo(name = "metadata") var metadata: String?,
    @field:ColumnInfo(name = "downloadedBytes") var downloadedBytes: Long,
    @field:ColumnInfo(name = "totalSize") var totalSize: Long,
    @field:ColumnInfo(name = "status") var status: String,
    @field:ColumnInfo(name = "totalSegments") var totalSegments: Int,
    @field:ColumnInfo(name = "downloadedSegments") var downloadedSegments: Int,
    @field:ColumnInfo(name = "downloadedSegmentsFilePos") var downloadedSegmentsFilePos: Long,
    @field:ColumnInfo(name = "regionLength") var regionLength: Long?,
    @field:ColumnInfo(name = "regionStart") var regionStart: Long?,
    @field:ColumnInfo(name = "regionEnd") var regionEnd: Long?
) {
    // Not persisted, so every row loaded from the database starts unselected.
    @Ignore
    var isSelected = false

    // Throws IllegalArgumentException if the stored status is not a DownloadStatus name.
    val downloadStatus: DownloadStatus
        get() = DownloadStatus.valueOf(status)

    // For example, 50 of 200 bytes gives 0.25. A total of 0 or less gives 0 instead of the
    // Infinity or NaN that float division would produce.
    val progress: Float
        get() = if (totalSize > 0) downloadedBytes * 1f / totalSize else 0f

    // Lists every column, but not isSelected.
    override fun toString(): String {
        return "HLSDownload(" +
                "uid=$uid, " +
                "downloadUrl=$downloadUrl, " +
                "downloadOriginalUrl=$downloadOriginalUrl, " +
                "downloadTitle=$downloadTitle, " +
                "downloadFile=$downloadFile, " +
                "downloadThumb=$downloadThumb, " +
                "downloadGroupUid=$downloadGroupUid, " +
                "downloadGroupTitle=$downloadGroupTitle, " +
                "downloadMimeType=$downloadMimeType, " +
                "isImage=$isImage, " +
                "isVideo=$isVideo, " +
                "createdAt=$createdAt, " +
                "metadata=$metadata, " +
                "downloadedBytes=$downloadedBytes, " +
                "totalSize=$totalSize, " +
                "status=$status, " +
                "totalSegments=$totalSegments, " +
                "downloadedSegments=$downloadedSegments, " +
                "downloadedSegmentsFilePos=$downloadedSegmentsFilePos, " +
                "regionLength=$regionLength, " +
                "regionStart=$regionStart, " +
                "regionEnd=$regionEnd)"
    }

    // Only downloadUrl is compared, so uid, status and progress do not affect equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HLSDownload) return false
        return downloadUrl == other.downloadUrl
    }

    // Hashes the same single field equals compares, so equal rows always share a hash.
    override fun hashCode(): Int = downloadUrl.hashCode()
}
