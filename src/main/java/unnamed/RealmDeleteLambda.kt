package unnamed

import app.media.sync.realm.EntityRealmRepository
import core.query.Describable
import io.realm.Realm
import io.realm.RealmObject

/**
 * Each kind selects one delete. For kind 0, property must be the repository and value the key
 * string; for kind 1, value is the list of models. Any other kind throws NullPointerException.
 */
class RealmDeleteLambda(
    val kind: Int,
    val property: Any?,
    val value: Any?,
) : Function1<Realm, Boolean> {
    override fun invoke(realm: Realm): Boolean = when (kind) {
        0 -> {
            // Deletes the object whose key equals the given value
            val repository = property as EntityRealmRepository<*>
            val query = realm.where(repository.descriptor.type)
            query.equalTo(repository.descriptor.keyField(), value as String)
            val model = query.findFirst() as RealmObject?
            if (model != null) {
                realm.beginTransaction()
                // deleteFromRealm throws for an unmanaged or already deleted object, after
                // beginTransaction has run.
                model.deleteFromRealm()
                realm.commitTransaction()
            }
            // Returns true whether or not any object matched the key.
            true
        }
        1 -> {
            // Deletes every object whose key is among the keys of the given models
            val repository = property as EntityRealmRepository<*>
            val query = realm.where(repository.descriptor.type)
            val keyField = repository.descriptor.keyField()
            // Every list element must be a Describable. An empty list gives an empty key array.
            val keys = (value as List<*>).map { (it as Describable).getDescription() }.toTypedArray()
            query.`in`(keyField, keys)
            val results = query.findAll()
            // Nothing is touched when no object matches.
            if (results.size > 0) {
                realm.beginTransaction()
                results.deleteAllFromRealm()
                realm.commitTransaction()
            }
            true
        }
        else -> throw NullPointerException()
    }
}
