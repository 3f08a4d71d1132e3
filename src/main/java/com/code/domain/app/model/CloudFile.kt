package com.code.domain.app.model

import java.io.Serializable

/**
 * A file or folder listed from a cloud drive. Equal files (same drive and id) stand for the same
 * entry, so they share a selection slot and a cached folder listing.
 */
class CloudFile(
    @JvmField var id: String = "",
    @JvmField var name: String = ""
) : Serializable {

    /** Path on the drive (Dropbox paths are lowercased). */
    @JvmField var path: String? = null

    @JvmField var cloudDriveType: CloudDriveType = CloudDriveType.Default

    @JvmField var isDirectory: Boolean = false

    /** Size in bytes; 0 for folders. */
    @JvmField var size: Long = 0L

    /** Last modification, epoch milliseconds. */
    @JvmField var modifiedAt: Long = 0L

    @JvmField var mimeType: String? = null

    /** Direct content link, where the drive gives one. */
    @JvmField var link: String? = null

    /** Kinds of the file's sharing permissions (Google Drive). */
    @JvmField var permissions: List<String>? = null

    @JvmField var thumbnailUrl: String? = null

    /** Same as cloudDriveType. */
    var driveType: CloudDriveType
        get() = cloudDriveType
        set(value) {
            cloudDriveType = value
        }

    /** Same as name. */
    var title: String
        get() = name
        set(value) {
            name = value
        }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CloudFile) return false
        return id == other.id && cloudDriveType == other.cloudDriveType
    }

    override fun hashCode(): Int = 31 * id.hashCode() + cloudDriveType.hashCode()

    override fun toString(): String = "CloudFile(id=$id, name=$name, path=$path, drive=$cloudDriveType, isDirectory=$isDirectory)"

    companion object {
        private const val serialVersionUID = 1L
    }
}
