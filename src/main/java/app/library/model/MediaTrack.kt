/*
 * Realm-persisted track record, which MediaDataMapper converts to and from MediaData. Identity
 * rests on the string id alone: equals, hashCode and the Describable description all use it.
 * Fields marked @Ignore are kept only in memory, and the alias properties have no backing field of
 * their own.
 */
package app.library.model

import core.query.Describable
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class MediaTrack : RealmObject(), Describable, Serializable {
    @PrimaryKey
    open var id: String = ""

    open var title: String = ""

    open var mediaStoreSupported: Boolean = false
    open var isCloudFile: Boolean = false
    open var cloudDrive: String = ""
    open var cloudFileId: String = ""
    open var cloudFilePath: String? = null
    open var url: String = ""

    open var artistOriginalName: String? = null
    open var artist: String? = null
    open var albumId: Int? = null
    /** 专辑名称 */
    open var album: String? = null
    /** 自定义专辑封面 */
    @Ignore
    open var albumCustomCover: Any? = null
    /**
     * A null genre list is distinct from an empty one, and the mapper keeps that difference in
     * both directions.
     */
    open var genres: RealmList<String>? = null

    open var size: Long = 0
    open var duration: Long = 0
    open var createdAt: Long = 0
    open var modifiedAt: Long = 0
    open var lastPlayedAt: Long = 0
    open var playedCount: Int = 0

    /** 是否收藏 */
    open var favorite: Boolean = false

    open var bitrate: Int = 0
    /**
     * Defaults to -1 rather than 0.
     */
    open var trackNumber: Int = -1

    open var colorVibrant: String? = null
    open var colorDark: String? = null
    open var colorDominant: String? = null
    /**
     * MediaDataMapper compares this with modifiedAt; when it is older, the mapped track reports
     * containsArtwork true.
     */
    open var colorGenerationDate: Long = 0

    /**
     * Defaults to true, so a new track counts as having artwork until set otherwise.
     */
    open var containsArtwork: Boolean = true
    open var coverImage: String? = null

    open var equalizerSettings: String? = null

    /**
     * Not persisted, so a track read from Realm has false here; only MediaDataMapper.convert
     * passes it on.
     */
    @Ignore
    open var hasMetaChanged: Boolean = false

    /**
     * Two tracks with the same id, such as "42", are equal even if every other field differs, so
     * sets and maps hold one entry per id.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (!(other is MediaTrack)) return false

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun getDescription(): String {
        return id
    }

    /** Plain setters of id, title and url, as the store names them. */
    fun setIdInternal(value: String) {
        id = value
    }

    /**
     * A null title or url is stored as an empty string, because the fields are non-null.
     */
    fun setTitleInternal(value: String?) {
        title = value ?: ""
    }

    fun setUrlInternal(value: String?) {
        url = value ?: ""
    }

    /** Other names of the favourite flag, the cloud flag, the file path and the modification time. */
    var isFavorite: Boolean
        /**
         * The JvmName renames avoid JVM signature clashes: favorite already yields setFavorite and
         * isCloudFile already yields setCloudFile, and these aliases would otherwise generate the
         * same setters.
         */
        @JvmName("isFavoriteAlias") get() = favorite
        @JvmName("setFavoriteAlias") set(value) {
            favorite = value
        }

    var cloudFile: Boolean
        @JvmName("getCloudFileAlias") get() = isCloudFile
        @JvmName("setCloudFileAlias") set(value) {
            isCloudFile = value
        }

    val path: String
        get() = url

    val dateModified: Long
        get() = modifiedAt
}
