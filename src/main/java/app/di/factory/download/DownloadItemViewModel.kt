/*
 * Wraps one download update as a bindable list row, turning its status, progress and sizes into
 * texts, resource ids and flags for data binding. The constructor copies title and total size,
 * picks a drive icon from the group uid, then calls refreshState; callers can later assign a newer
 * update to download and call refreshState again. Each setter notifies its binding id only when
 * the value changes, so refreshing with unchanged data causes no rebinding. Rows are equal when
 * their download ids match, while matches compares file and status instead.
 */
package app.di.factory.download

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudTitles
import app.model.Predicate
import app.util.FileUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.math.roundToLong

class DownloadItemViewModel(download: DownloadUpdate): BaseObservable(), Predicate {
    /**
     * Public and mutable so a row can outlive its update; refreshState reads it afresh each time.
     */
    var download: DownloadUpdate = download

    /**
     * Set only in the constructor; rows without a group uid keep the generic cloud icon.
     */
    var iconRes: Int = R.drawable.ic_cloud_black_24dp
        @Bindable get() = field
        private set

    var completed: Boolean = true
        @Bindable get() = field
        private set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(4)
            }
        }

    var fileMissing: Boolean = false
        @Bindable get() = field
        private set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(5)
            }
        }

    var title: String = ""
        @Bindable get() = field
        private set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(17)
            }
        }

    /**
     * Whole percentage the progress and size texts were last built for; starting at 0, a download
     * still at 0 % leaves them unbuilt.
     */
    var lastProgress: Long = 0
        private set
    var progressText: String = ""
        @Bindable get() = field
        private set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(7)
            }
        }

    var sizeText: String = ""
        @Bindable get() = field
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(13)
            }
        }

    // Updating the total size also refreshes the size text
    var totalSize: Long = 0
        private set(value) {
            if (value != field) {
                field = value
                sizeText = FileUtils.formatSize(value)
                notifyPropertyChanged(12)
            }
        }

    var statusTextRes: Int = 0
        @Bindable get() = field
        private set

    var statusColorRes: Int = 0
        @Bindable get() = field
        private set

    init {
        title = download.downloadTitle ?: ""
        totalSize = download.totalSize
        download.downloadGroupUid?.apply {
            // A uid that maps to null or an unlisted type falls to the else branch and keeps the
            // generic icon.
            iconRes = when (CloudTitles.toDriveType(this)) {
                CloudDriveType.Dropbox -> R.drawable.ic_dropbox
                CloudDriveType.GoogleDrive -> R.drawable.ic_google_drive
                CloudDriveType.OneDrive -> R.drawable.ic_onedrive
                CloudDriveType.BoxDrive -> R.drawable.ic_boxdrive
                else -> R.drawable.ic_cloud_black_24dp
            }
        }
        refreshState()
    }

    fun refreshState() {
        // A total of 0 or less means the size was unknown, so it is read again and a size learned
        // later still shows.
        if (totalSize <= 0) {
            totalSize = download.totalSize
        }
        completed = download.status == DownloadStatus.COMPLETED
        fileMissing = !download.downloadFileExist

        // downloadProgress is used as a fraction: 0.425 gives 42, since toLong truncates.
        val progress: Long = (download.downloadProgress * 100).toLong()
        // Texts are rebuilt only when the whole percentage changes; with a total of 1000, 0.425
        // gives "42 %" and the formatted sizes of 425 and 1000 joined by a slash.
        if (progress != lastProgress) {
            lastProgress = progress
            notifyPropertyChanged(8)
            // No percentage is shown while the total size is unknown.
            val progressStr = if (totalSize > 0) "%d %%".format(progress) else ""
            progressText = progressStr
            // A completed download shows only its total size instead of done/total.
            val progressTextStr = if (download.status != DownloadStatus.COMPLETED) {
                "%s/%s".format(
                    FileUtils.formatSize((download.downloadProgress * totalSize).roundToLong()),
                    FileUtils.formatSize(totalSize)
                )
            } else {
                FileUtils.formatSize(totalSize)
            }
            sizeText = progressTextStr
        }

        // Defaults kept for any status not listed below.
        var statusStrRes = R.string.status_empty
        var color = R.color.colorTextSecondary

        when (download.status) {
            DownloadStatus.QUEUED -> statusStrRes =
                R.string.status_queued
            DownloadStatus.DOWNLOADING -> {
                statusStrRes = R.string.status_downloading
                color = R.color.colorDownloading
            }
            DownloadStatus.COMPLETED -> {
                // A completed download whose file is gone shows as deleted in the error color.
                if (download.downloadFileExist) {
                    statusStrRes = R.string.status_downloaded
                } else {
                    statusStrRes = R.string.status_file_deleted
                    color = R.color.colorError
                }
            }
            DownloadStatus.PAUSED -> statusStrRes = R.string.status_paused
            DownloadStatus.ERROR -> {
                statusStrRes = R.string.status_failed
                color = R.color.colorError
            }
            else -> {}
        }

        if (statusStrRes != statusTextRes) {
            statusTextRes = statusStrRes
            notifyPropertyChanged(14)
        }
        if (color != statusColorRes) {
            statusColorRes = color
            notifyPropertyChanged(15)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DownloadItemViewModel) return false
        // Identity rests on the download id only, so rows for old and new updates of one download
        // are equal; hashCode uses the same id.
        return download.downloadId == other.download.downloadId
    }

    override fun hashCode(): Int {
        return download.downloadId.hashCode()
    }

    // True when the other item's file or status differs from this one
    override fun matches(that: Any?): Boolean {
        if (that === this) return true
        if (that !is DownloadItemViewModel) return false
        return !(download.downloadFile == that.download.downloadFile &&
                download.status == that.download.status)
    }
}
