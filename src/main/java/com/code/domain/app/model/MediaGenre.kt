package com.code.domain.app.model

/**
 * The tracks of one genre.
 */
class MediaGenre(@JvmField var name: String) : DisplayModel() {

    @JvmField var mediaList: MutableList<MediaData> = ArrayList()

    /** Total duration of the tracks in milliseconds. */
    @JvmField var duration: Long = 0L

    /** Plays of the genre's most played tracks; orders the top genres. */
    @JvmField var topPlayedCount: Int = 0

    /** The track whose colours paint the genre. */
    @JvmField var mediaArt: MediaData? = null

    /** Artwork shown for the genre. */
    @JvmField var genreArt: Any? = null

    override val title: String
        get() = name

    override var children: List<Any>
        get() = mediaList
        set(value) {
            mediaList = value.filterIsInstance<MediaData>().toMutableList()
        }

    /** Takes the tracks as the genre's list and adds their durations up. */
    fun onMediaListChanged(list: List<MediaData>) {
        if (list !== mediaList) mediaList = ArrayList(list)
        duration = mediaList.sumOf { it.songDuration }
    }

    override val description: String?
        get() = DescriptionFormat.songFormat.format(mediaList.size)

    override val thumbnail: Any?
        get() = genreArt

    override fun isSameContent(that: Any): Boolean {
        if (that !is MediaGenre) return false
        return name == that.name && genreArt == that.genreArt && mediaList.size == that.mediaList.size
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MediaGenre) return false
        return name == other.name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "MediaGenre(name=$name)"

    companion object {
        private const val serialVersionUID = 1L
    }
}
