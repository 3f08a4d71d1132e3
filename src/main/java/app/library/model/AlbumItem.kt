package app.library.model

import core.query.Describable
import io.realm.RealmObject

/**
 * Describes the album by its id string, not by its name.
 */
open class AlbumItem : RealmObject(), Describable {
    open var albumId: String = ""
    open var albumName: String = ""
    open var artistName: String? = null
    open var coverImage: String? = null

    override fun getDescription(): String {
        return albumId
    }
}
