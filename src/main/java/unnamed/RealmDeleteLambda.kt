package unnamed

import app.media.sync.realm.EntityRealmRepository
import core.query.Describable
import io.realm.internal.OsResults

/**
 * Each kind selects one delete. For kind 0, property must be the repository and value the key
 * string; for kind 1, value is the list of models. Any other kind throws NullPointerException.
 */
class RealmDeleteLambda(
    val kind: Int,
    val property: Any?,
    val value: Any?,
) : Function1<h3.b.b0, Boolean> {
    override fun invoke(realm: h3.b.b0): Boolean = when (kind) {
        0 -> {
            // Deletes the object whose key equals the given value
            val repository = property as EntityRealmRepository
            val query = realm.e0(repository.descriptor.type)
            query.a(repository.descriptor.keyField(), value as String)
            val model = query.d() as h3.b.o0?
            if (model != null) {
                realm.b()
                // These checks throw after realm.b() has run, so the removal steps below are
                // skipped for an unmanaged or malformed object.
                if (model !is h3.b.i1.x) {
                    throw IllegalArgumentException("Object not managed by Realm, so it cannot be removed.")
                }
                if (model.k0().b == null) {
                    throw IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()")
                }
                if (model.k0().c == null) {
                    throw IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()")
                }
                model.k0().c.j()
                val row = model.k0().b
                val table = row.b()
                val index = row.r()
                table.b()
                table.nativeMoveLastOver(table.b, index)
                // The model stops holding the removed row; its reference is replaced by the shared
                // INSTANCE.
                model.k0().b = h3.b.i1.h.INSTANCE
                realm.l()
            }
            // Returns true whether or not any object matched the key.
            true
        }
        1 -> {
            // Deletes every object whose key is among the keys of the given models
            val repository = property as EntityRealmRepository
            val query = realm.e0(repository.descriptor.type)
            val keyField = repository.descriptor.keyField()
            // Every list element must be a Describable. An empty list gives an empty key array.
            val keys = (value as List<*>).map { (it as Describable).keyValue() }.toTypedArray()
            query.e(keyField, keys)
            val results = query.c()
            // Nothing is touched when no object matches.
            if (results.size > 0) {
                realm.b()
                results.b.j()
                if (results.size > 0) {
                    OsResults.nativeClear(results.f.b)
                }
                realm.l()
            }
            true
        }
        else -> throw NullPointerException()
    }
}
