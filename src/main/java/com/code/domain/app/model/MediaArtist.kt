package com.code.domain.app.model

/**
 * The tracks of one artist.
 */
class MediaArtist(@JvmField var name: String) : DisplayModel() {

    /** Picture of the artist (a file path); without one the picture is looked up by name. */
    @JvmField var artistArt: String? = null

    /** Total duration of the tracks in milliseconds. */
    @JvmField var duration: Long = 0L

    @JvmField var mediaList: MutableList<MediaData> = ArrayList()

    override var subtitle: String? = null

    override val title: String
        get() = name

    override var children: List<Any>
        get() = mediaList
        set(value) {
            mediaList = value.filterIsInstance<MediaData>().toMutableList()
        }

    /** Takes the given tracks as the artist's songs. */
    fun setSongs(songs: List<MediaData>) {
        mediaList = ArrayList(songs)
        duration = mediaList.sumOf { it.songDuration }
    }

    /** The artist's picture, or a lookup of it by name (ArtistCover) when none is saved. */
    fun getPicture(): Any = artistArt?.takeIf { it.isNotEmpty() } ?: ArtistCover(name)

    override val description: String?
        get() = DescriptionFormat.songFormat.format(mediaList.size)

    override val thumbnail: Any?
        get() = getPicture()

    override fun isSameContent(that: Any): Boolean {
        if (that !is MediaArtist) return false
        return name == that.name && artistArt == that.artistArt && subtitle == that.subtitle &&
                mediaList.size == that.mediaList.size
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MediaArtist) return false
        return name == other.name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "MediaArtist(name=$name)"

    companion object {
        private const val serialVersionUID = 1L
    }
}
