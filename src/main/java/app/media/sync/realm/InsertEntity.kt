package app.media.sync.realm

import io.realm.Realm
import io.realm.RealmObject

/**
 * Inserts an entity record
 */
internal class InsertEntity(
        private val entity: RealmObject) : (Realm) -> RealmObject {

    override fun invoke(realm: Realm): RealmObject {
        realm.beginTransaction()
        try {
            // insertOrUpdate returns no managed object, so the unmanaged input is returned.
            realm.insertOrUpdate(entity)
            realm.commitTransaction()
        } catch (e: Throwable) {
            if (realm.isInTransaction) realm.cancelTransaction()
            throw e
        }
        return entity
    }
}
