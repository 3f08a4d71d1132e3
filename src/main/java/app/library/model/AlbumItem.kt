package app.library.model

import core.query.Describable
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Describes the album by its id string, not by its name.
 */
open class AlbumItem : RealmObject(), Describable {
    @PrimaryKey
    open var albumId: String = ""
    open var albumName: String = ""
    open var artistName: String? = null
    open var coverImage: String? = null

    override fun getDescription(): String {
        return albumId
    }

    /** The album id (the MediaStore album id as a string), as the library loader names it. */
    val id: String
        get() = albumId
}
