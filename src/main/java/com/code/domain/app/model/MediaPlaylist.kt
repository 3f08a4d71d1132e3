package com.code.domain.app.model

/**
 * A playlist: saved by the user, or built by the app (smart playlists such as most played, the
 * favourites list, and button lists whose items are artists or genres instead of tracks).
 */
class MediaPlaylist(@JvmField var name: String) : DisplayModel() {

    /** Saved playlists keep their creation time as id; 0 marks a playlist not saved yet. */
    @JvmField var id: Long = 0L

    @JvmField var mediaList: MutableList<MediaData> = ArrayList()

    @JvmField var createdAt: Long = 0L

    @JvmField var modifiedAt: Long = 0L

    /** Position of the playlist among the saved ones. */
    @JvmField var order: Long = 0L

    /** Cover shown for the playlist, taken from one of its tracks. */
    @JvmField var playlistArt: Any? = null

    @JvmField var isSmartPlaylist: Boolean = false

    @JvmField var isFavoriteList: Boolean = false

    /** A list shown as a row of buttons (top artists, top genres); its items are in children. */
    @JvmField var isButtonList: Boolean = false

    /** Items set through setDisplayItems; without them the playlist shows its tracks. */
    private var displayItems: List<Any>? = null

    override var children: List<Any>
        get() = displayItems ?: mediaList
        set(value) {
            displayItems = value
        }

    /** Replaces the tracks with a copy of the given list. */
    fun updateMediaList(list: List<MediaData>) {
        mediaList = ArrayList(list)
    }

    override val title: String
        get() = name

    override val description: String?
        get() = DescriptionFormat.songFormat.format(children.size)

    override val thumbnail: Any?
        get() = playlistArt

    override fun isSameContent(that: Any): Boolean {
        if (that !is MediaPlaylist) return false
        return id == that.id && name == that.name && playlistArt == that.playlistArt &&
                modifiedAt == that.modifiedAt && children == that.children
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MediaPlaylist) return false
        return id == other.id && name == other.name
    }

    override fun hashCode(): Int = 31 * id.hashCode() + name.hashCode()

    override fun toString(): String = "MediaPlaylist(id=$id, name=$name, size=${mediaList.size})"

    companion object {
        private const val serialVersionUID = 1L
    }
}
