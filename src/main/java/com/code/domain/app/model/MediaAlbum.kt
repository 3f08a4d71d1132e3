package com.code.domain.app.model

/**
 * The tracks of one album, grouped by albumId.
 */
class MediaAlbum(@JvmField var albumId: Int, title: String) : DisplayModel() {

    override var title: String = title

    /** The album's artist. */
    override var subtitle: String? = null

    /** Total duration of the tracks in milliseconds. */
    @JvmField var duration: Int = 0

    @JvmField var mediaList: MutableList<MediaData> = ArrayList()

    /** Cover the user chose for the album, else the cover of its first track. */
    @JvmField var coverImage: Any? = null

    /** The picture embedded in the first track, shown when coverImage can't be loaded. */
    @JvmField var coverDefault: Any? = null

    val id: Int
        get() = albumId

    val name: String
        get() = title

    override var children: List<Any>
        get() = mediaList
        set(value) {
            mediaList = value.filterIsInstance<MediaData>().toMutableList()
        }

    /** Takes the tracks as the album's list and adds their durations up. */
    fun onMediaListChanged(list: List<MediaData>) {
        if (list !== mediaList) mediaList = ArrayList(list)
        duration = mediaList.sumOf { it.songDuration.toInt() }
    }

    override val description: String?
        get() = DescriptionFormat.songFormat.format(mediaList.size)

    override val thumbnail: Any?
        get() = coverImage ?: coverDefault

    override fun isSameContent(that: Any): Boolean {
        if (that !is MediaAlbum) return false
        return albumId == that.albumId && title == that.title && subtitle == that.subtitle &&
                coverImage == that.coverImage && mediaList.size == that.mediaList.size
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MediaAlbum) return false
        return albumId == other.albumId
    }

    override fun hashCode(): Int = albumId

    override fun toString(): String = "MediaAlbum(albumId=$albumId, title=$title)"

    companion object {
        private const val serialVersionUID = 1L
    }
}
