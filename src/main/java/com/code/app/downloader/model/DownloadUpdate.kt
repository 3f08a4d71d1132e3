/*
 * Carries the live state of one download (status, progress, speed, sizes, file location and error)
 * and passes it between Android components as a Parcelable. Several setters derive flags:
 * downloadUrl sets isLiveVideo, downloadMimeType sets isVideo and isImage, and downloadFile sets
 * downloadFolder. The Parcel constructor assigns through these setters too. Both equals and
 * hashCode use downloadUid alone as the identity.
 */
package com.code.app.downloader.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.util.Date

open class DownloadUpdate() : Parcelable {

    var downloadUid = ""
    /**
     * Any URL containing m3u8, such as one ending in index.m3u8, sets isLiveVideo. The setter
     * never clears it, so a later URL without m3u8 leaves it true.
     */
    var downloadUrl = ""
        set(value) {
            field = value
            if (value.isNotEmpty() && value.contains("m3u8"))
                isLiveVideo = true
        }
    var downloadOriginalUrl: String? = null
    var downloadTitle: String? = null
    var downloadThumb: String? = null
    var downloadGroupUid: String? = null
    var downloadGroupTitle: String? = null
    /**
     * The flags are only ever turned on. video/mp4 sets isVideo, and setting another type or null
     * later leaves both flags as they were.
     */
    var downloadMimeType: String? = null
        set(value) {
            field = value
            isVideo = isVideo || value?.contains("video/") == true
            isImage = isImage || value?.contains("image/") == true
        }
    var isVideo: Boolean = false
    var isImage: Boolean = false
    /**
     * Transient affects only JVM serialization. writeToParcel still writes transient fields such
     * as downloadFileExist, error and headers, while isLiveVideo is not written and is rebuilt
     * from downloadUrl on read.
     */
    @Transient
    var isLiveVideo: Boolean = false
    var metadata: String? = null
    var createdAt = Date()

    @Transient
    var downloadFileExist = false
    @Transient
    var downloadFolder: String? = null
    /**
     * A path to an existing directory becomes the folder itself. Any other path, including one
     * that does not exist yet, uses its parent, so /sdcard/Download/a.mp4 gives /sdcard/Download.
     * An empty value leaves downloadFolder unchanged.
     */
    var downloadFile = ""
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                val file = File(value)
                downloadFolder = if (file.isDirectory) value else file.parent
            }
        }
    @Transient
    var downloadProgress: Float = 0f
    var status = DownloadStatus.UNKNOWN
    var downloadId: Int = 0
    @Transient
    var etaInMilliSeconds: Long = 0
    @Transient
    var downloadedBytesPerSecond: Long = 0
    var downloadedBytes: Long = 0
    var totalSize: Long = 0

    // Download error
    @Transient
    var error: String? = null

    // Download region
    var regionDownloadable: Boolean = false
    var regionLength: Long = 0
    var regionStart: Long = -1
    var regionEnd: Long = -1

    @Transient
    var headers: Map<String,String>? = null

    /**
     * Reads in the same order writeToParcel writes. isImage and isVideo are read after
     * downloadMimeType, so the stored flags replace whatever its setter derived.
     */
    constructor(parcel: Parcel) : this() {
        parcel.run {
            downloadUid = readString() ?: ""
            downloadUrl = readString() ?: ""
            downloadOriginalUrl = readString() ?: ""
            downloadTitle = readString()
            downloadMimeType = readString()
            downloadThumb = readString()
            downloadGroupUid = readString()
            downloadGroupTitle = readString()
            downloadFile = readString() ?: ""
            downloadFileExist = readInt() == 1
            downloadId = readInt()
            downloadProgress = readFloat()
            etaInMilliSeconds = readLong()
            downloadedBytesPerSecond = readLong()
            downloadedBytes = readLong()
            totalSize = readLong()
            // The status arrives as its ordinal and fromInt maps it back.
            status = DownloadStatus.fromInt(readInt())
            createdAt = Date(readLong())
            metadata = readString()
            isImage = readInt() == 1
            isVideo = readInt() == 1
            error = readString()
            regionDownloadable = readInt() == 1
            regionLength = readLong()
            regionStart = readLong()
            regionEnd = readLong()
            headers = readHashMap(HashMap::class.java.classLoader) as Map<String,String>?
        }
    }

    /**
     * Two updates are equal when their downloadUid values match, whatever their progress or
     * status. Other types fall back to identity.
     */
    override fun equals(other: Any?): Boolean =
        when (other) {
            is DownloadUpdate -> {
                this.downloadUid == other.downloadUid
            }
            else -> super.equals(other)
        }

    /**
     * True for a MIME type of exactly image/gif or a file path ending in lowercase .gif.
     */
    fun isGif(): Boolean {
        return (downloadMimeType?.equals("image/gif") == true) || downloadFile.endsWith(".gif")
    }

    override fun hashCode(): Int {
        return this.downloadUid.hashCode()
    }

    /**
     * Builds a JSON-like string with only the url and the file, so url u and file f give
     * {"url":"u","file":"f"}.
     */
    override fun toString(): String {
        val enclosingString = ""
        val url = "\"url\":\"$downloadUrl"
        val file = "\"file\":\"$downloadFile\""
        return enclosingString.plus("{")
            .plus(url)
            .plus("\",")
            .plus(file)
            .plus("}")
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change here must be matched in the Parcel constructor, because fields are read back by
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(downloadUid)
            writeString(downloadUrl)
            writeString(downloadOriginalUrl)
            writeString(downloadTitle)
            writeString(downloadMimeType)
            writeString(downloadThumb)
            writeString(downloadGroupUid)
            writeString(downloadGroupTitle)
            writeString(downloadFile)
            writeInt(if (downloadFileExist) 1 else 0)
            writeInt(downloadId)
            writeFloat(downloadProgress)
            writeLong(etaInMilliSeconds)
            writeLong(downloadedBytesPerSecond)
            writeLong(downloadedBytes)
            writeLong(totalSize)
            writeInt(status.ordinal)
            writeLong(createdAt.time)
            writeString(metadata)
            writeInt(if (isImage) 1 else 0)
            writeInt(if (isVideo) 1 else 0)
            writeString(error)
            writeInt(if (regionDownloadable) 1 else 0)
            writeLong(regionLength)
            writeLong(regionStart)
            writeLong(regionEnd)
            writeMap(headers)
        }
    }

    companion object CREATOR : Parcelable.Creator<DownloadUpdate> {
        override fun createFromParcel(parcel: Parcel): DownloadUpdate {
            return DownloadUpdate(parcel)
        }

        override fun newArray(size: Int): Array<DownloadUpdate?> {
            return arrayOfNulls(size)
        }
    }

}
