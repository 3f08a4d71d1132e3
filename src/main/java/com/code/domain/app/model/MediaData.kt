package com.code.domain.app.model

import app.util.TimeFormat
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * One track of the library, local or on a cloud drive. Serializable because the editor gets a
 * copy of it in its arguments ("edit_media"). Equality is the id, as for the stored track.
 */
class MediaData(
    title: String,
    @JvmField var url: String,
    @JvmField var id: Int = 0,
    @JvmField var isCloudFile: Boolean = false,
    /** Drive the cloud file comes from: the CloudDriveType name (see CloudTitles). */
    @JvmField var cloudDriveName: String = "",
    @JvmField var cloudFileId: String = "",
    @JvmField var cloudFilePath: String? = null,
    /** Artist name as read from the file, before the user renamed the artist. */
    @JvmField var artistOriginalName: String? = null,
    artistList: List<String> = emptyList(),
    singer: String? = null,
    @JvmField var albumId: Int? = null,
    @JvmField var album: String? = null,
    /** Cover the user picked for the whole album (a file path), if any. */
    @JvmField var albumCustomCover: Any? = null,
    @JvmField var genres: List<String>? = null,
    /** Image file path, an AudioEmbeddedCover, or a drawable id. */
    @JvmField var coverImage: Any? = null,
    @JvmField var hasMetaChanged: Boolean = false,
    @JvmField var colorVibrant: ColorPalette? = null,
    @JvmField var colorDark: ColorPalette? = null,
    @JvmField var colorDominant: ColorPalette? = null,
    @JvmField var colorGenerationDate: Long = 0L,
    @JvmField var containsArtwork: Boolean = true,
    @JvmField var equalizerSettings: EqualizerSettings? = null,
    @JvmField var size: Long = 0L,
    /** Duration in milliseconds. */
    @JvmField var songDuration: Long = 0L,
    @JvmField var modifiedAt: Long = 0L,
    @JvmField var createdAt: Long = 0L,
    @JvmField var mediaStoreSupported: Boolean = false,
    @JvmField var isFavorite: Boolean = false,
    @JvmField var lastPlayedAt: Long = 0L,
    @JvmField var playedCount: Int = 0,
    @JvmField var bitrate: Int = 0,
    @JvmField var trackNumber: Int = -1
) : DisplayModel() {

    override var title: String = title

    /** The artists named in singer; each one groups the track in the artists tab. */
    var artistList: List<String> = artistList.ifEmpty { splitArtists(singer) }

    /** Artist text of the track; setting it also refreshes artistList. */
    var singer: String? = singer
        set(value) {
            field = value
            artistList = splitArtists(value)
        }

    init {
        bgMedia = this
    }

    /** Same as singer, under the names the player skins use. */
    var artist: String?
        get() = singer
        set(value) {
            singer = value
        }

    val artistName: String?
        get() = singer

    /** Same as songDuration. */
    var duration: Long
        get() = songDuration
        set(value) {
            songDuration = value
        }

    /** Duration as "mm:ss" (or "hh:mm:ss"). */
    val durationString: String
        get() = TimeFormat.formatDuration(songDuration)

    /** Genres as one text, "Rock, Pop". */
    val genreText: String?
        get() = genres?.joinToString(", ")

    /** A cloud track's row shows the icon of its drive. */
    override val iconRes: Int
        get() = if (isCloudFile) cloudDriveIcon else 0

    /** Icon of the drive a cloud track comes from. */
    val cloudDriveIcon: Int
        get() = when (CloudTitles.toDriveType(cloudDriveName)) {
            CloudDriveType.GoogleDrive -> R.drawable.ic_google_drive
            CloudDriveType.Dropbox -> R.drawable.ic_dropbox
            CloudDriveType.BoxDrive -> R.drawable.ic_boxdrive
            CloudDriveType.OneDrive -> R.drawable.ic_onedrive
            else -> R.drawable.ic_cloud_black_24dp
        }

    /**
     * What the artwork is loaded from: the cover image, else the picture embedded in a local
     * file that may hold one; null when there is nothing to load.
     */
    fun getArtworkModel(): Any? {
        coverImage?.let { return it }
        if (!isCloudFile && containsArtwork && url.isNotEmpty()) {
            return AudioEmbeddedCover(url, containsArtwork, modifiedAt)
        }
        return null
    }

    /** The artwork the palette colours are taken from. */
    val mediaArt: Any?
        get() = getArtworkModel()

    /** The artwork shown for this track in edit and list rows. */
    val coverSource: Any?
        get() = getArtworkModel()

    /** Artwork standing for a group (folder) whose colours come from this track. */
    fun paletteCoverArt(): Any? = getArtworkModel()

    /** Artwork a folder row takes from its first track. */
    fun coverArt(): Any? = getArtworkModel()

    /** The artwork the player notification shows for this track. */
    fun createTag(): Any? = getArtworkModel()

    /** Sets the artist text, as the tag editor and artist renames do. */
    fun updateArtist(name: String?) {
        singer = name
    }

    /** True when an edit changed any tag the editor saves. */
    fun isDifferentFrom(other: MediaData): Boolean {
        return title != other.title ||
                singer != other.singer ||
                album != other.album ||
                genres != other.genres ||
                coverImage != other.coverImage
    }

    /** True when other is the same track showing the same content. */
    fun isSameAs(other: MediaData): Boolean = isSameContent(other)

    override val subtitle: String?
        get() = singer

    override val detail: String?
        get() = album

    override val description: String?
        get() = durationString

    override val thumbnail: Any?
        get() = getArtworkModel()

    val details: String?
        get() = detail

    val displayInfo: String?
        get() = subtitle

    override fun getPayload(): Any? = this

    override fun isSameContent(that: Any): Boolean {
        if (that !is MediaData) return false
        return id == that.id &&
                url == that.url &&
                title == that.title &&
                singer == that.singer &&
                album == that.album &&
                coverImage == that.coverImage &&
                isFavorite == that.isFavorite &&
                songDuration == that.songDuration &&
                modifiedAt == that.modifiedAt &&
                colorGenerationDate == that.colorGenerationDate
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MediaData) return false
        return id == other.id
    }

    override fun hashCode(): Int = id

    override fun toString(): String = "MediaData(id=$id, title=$title, url=$url)"

    companion object {
        private const val serialVersionUID = 1L

        /** MediaStore's name for a missing artist. */
        const val UNKNOWN_ARTIST = "<unknown>"

        private val ARTIST_SEPARATORS = Regex("\\s*(?:[,;/]|\\sfeat\\.|\\sft\\.)\\s*", RegexOption.IGNORE_CASE)

        /** "A, B feat. C" gives [A, B, C]; a missing artist gives the unknown-artist name. */
        @JvmStatic
        fun splitArtists(singer: String?): List<String> {
            if (singer.isNullOrBlank()) return listOf(UNKNOWN_ARTIST)
            return singer.split(ARTIST_SEPARATORS).map { it.trim() }.filter { it.isNotEmpty() }
                .ifEmpty { listOf(singer.trim()) }
        }
    }
}
