/*
 * Realm-persisted artist record whose artistId primary key also serves as its Describable
 * description.
 */
package app.library.model

import core.query.Describable
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ArtistItem : RealmObject(), Describable {
    @PrimaryKey
    open var artistId: String = ""
    open var artistName: String = ""
    open var artistArt: String? = null

    override fun getDescription(): String {
        return artistId
    }
}
