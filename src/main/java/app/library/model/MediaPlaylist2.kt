/*
 * Realm-persisted playlist whose string primary key doubles as its description. tracks links to
 * stored MediaTrack objects, and tags holds plain strings.
 */
package app.library.model

import core.query.Describable
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MediaPlaylist2 : RealmObject(), Describable {
    @PrimaryKey
    open var id: String = ""
    open var name: String = ""
    open var createdAt: Long = 0
    open var modifiedAt: Long = 0
    open var totalSize: Long = 0
    open var tracks: RealmList<MediaTrack> = RealmList()
    open var tags: RealmList<String> = RealmList()

    override fun getDescription(): String {
        return id
    }
}
