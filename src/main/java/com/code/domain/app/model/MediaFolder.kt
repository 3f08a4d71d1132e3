package com.code.domain.app.model

import java.io.File

/**
 * The tracks of one device folder.
 */
class MediaFolder(@JvmField val path: String) : DisplayModel() {

    override var title: String = File(path).name

    @JvmField var mediaFiles: MutableList<MediaData> = ArrayList()

    /** Artwork of the folder, from its first track that has colours. */
    @JvmField var coverArt: Any? = null

    /** Modification time of the folder's first track. */
    @JvmField var modifiedAt: Long? = null

    /** Total duration of the tracks in milliseconds. */
    @JvmField var duration: Int = 0

    val name: String
        get() = title

    val dateAdded: Long?
        get() = modifiedAt

    /** Total size of the folder's tracks in bytes. */
    val size: Long
        get() = mediaFiles.sumOf { it.size }

    override var children: List<Any>
        get() = mediaFiles
        set(value) {
            mediaFiles = value.filterIsInstance<MediaData>().toMutableList()
        }

    /** Replaces the tracks with the given list and adds their durations up. */
    fun updateMediaList(list: List<MediaData>) {
        if (list !== mediaFiles) mediaFiles = ArrayList(list)
        duration = mediaFiles.sumOf { it.songDuration.toInt() }
    }

    override val subtitle: String?
        get() = path

    override val description: String?
        get() = DescriptionFormat.songFormat.format(mediaFiles.size)

    override val thumbnail: Any?
        get() = coverArt

    override fun isSameContent(that: Any): Boolean {
        if (that !is MediaFolder) return false
        return path == that.path && title == that.title && coverArt == that.coverArt &&
                mediaFiles.size == that.mediaFiles.size
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MediaFolder) return false
        return path == other.path
    }

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "MediaFolder(path=$path)"

    companion object {
        private const val serialVersionUID = 1L
    }
}
