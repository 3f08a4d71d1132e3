package app.media.sync.realm

import io.realm.Realm

/**
 * Executes the realm runnable in a realm session
 */
class RealmTask(
        private val run: (Realm) -> Any
) : () -> Any {

    override fun invoke(): Any {
        // Each call opens and closes its own default instance, so run must return unmanaged data.
        val realm = Realm.getDefaultInstance()
        try {
            return run(realm)
        } finally {
            realm.close()
        }
    }
}
