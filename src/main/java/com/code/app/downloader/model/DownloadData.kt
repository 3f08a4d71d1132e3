/*
 * Describes one download request (URLs, target file, headers, grouping, media flags and byte
 * region) and passes it between Android components as a Parcelable. writeToParcel flattens the
 * fields into a Parcel, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same fixed order, so the two must change together.
 */
package com.code.app.downloader.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class DownloadData() : Parcelable {
    /**
     * Parcelable needs a static field named CREATOR, and naming the companion object that way
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<DownloadData> {
        override fun createFromParcel(parcel: Parcel) = DownloadData(parcel)
        override fun newArray(size: Int): Array<DownloadData?> = arrayOfNulls(size)

        // download data
        const val FIELD_UID = "data_uid"
        const val FIELD_TITLE = "data_title"
        const val FIELD_METADATA = "data_metadata"
        const val FIELD_MIME_TYPE = "data_mime_type"
        const val FIELD_ORIGINAL_URL = "data_original_url"
        const val FIELD_THUMB = "data_thumb"
        const val FIELD_CREATED_AT = "data_created_at"
        const val FIELD_FILE_PATH = "data_file_folder_path"
        const val FIELD_GROUP_UID = "data_group_uid"
        const val FIELD_GROUP_TITLE = "data_group_title"
        const val FIELD_IS_VIDEO = "data_is_video"
        const val FIELD_IS_IMAGE = "data_is_image"
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string read for a
     * non-null field such as dataUid or downloadUrl becomes an empty string.
     */
    constructor(parcel: Parcel) : this() {
        dataUid = parcel.readString() ?: ""
        title = parcel.readString()
        mimeType = parcel.readString()
        thumb = parcel.readString()
        dataGroupUid = parcel.readString()
        dataGroupTitle = parcel.readString()
        downloadUrl = parcel.readString() ?: ""
        downloadOriginalUrl = parcel.readString() ?: ""
        downloadFile = parcel.readString() ?: ""
        // createdAt is sent as epoch milliseconds, so a Date written as 1000 comes back as the
        // same instant.
        createdAt = Date(parcel.readLong())
        metadata = parcel.readString()
        // Generic types are erased, so this cast checks only that a map or null came back, not the
        // key and value types.
        headers = parcel.readHashMap(HashMap::class.java.classLoader) as Map<String,String>?
        isVideo = parcel.readInt() == 1
        isImage = parcel.readInt() == 1
        regionDownloadable = parcel.readInt() == 1
        regionLength = parcel.readLong()
        regionStart = parcel.readLong()
        regionEnd = parcel.readLong()
    }

    var dataGroupUid: String? = null
    var dataGroupTitle: String? = null
    var dataUid = ""
    var title: String? = null
    var mimeType: String? = null
    var downloadUrl = ""
    var downloadOriginalUrl = ""
    var headers: Map<String,String>? = null
    var downloadFile = ""
    var thumb: String? = null
    var createdAt = Date()
    var metadata: String? = null
    // Download region
    var regionDownloadable: Boolean = false
    var regionLength: Long = 0
    var regionStart: Long = -1
    var regionEnd: Long = -1

    var isVideo: Boolean = false
    var isImage: Boolean = false

    /**
     * Must mirror the Parcel constructor, because inserting or reordering a write shifts every
     * later read. For example, writing isImage before isVideo would swap the two flags on the
     * other side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataUid)
        parcel.writeString(title)
        parcel.writeString(mimeType)
        parcel.writeString(thumb)
        parcel.writeString(dataGroupUid)
        parcel.writeString(dataGroupTitle)
        parcel.writeString(downloadUrl)
        parcel.writeString(downloadOriginalUrl)
        parcel.writeString(downloadFile)
        parcel.writeLong(createdAt.time)
        parcel.writeString(metadata)
        parcel.writeMap(headers)
        parcel.writeInt(if (isVideo) 1 else 0)
        parcel.writeInt(if (isImage) 1 else 0)
        parcel.writeInt(if (regionDownloadable) 1 else 0)
        parcel.writeLong(regionLength)
        parcel.writeLong(regionStart)
        parcel.writeLong(regionEnd)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
