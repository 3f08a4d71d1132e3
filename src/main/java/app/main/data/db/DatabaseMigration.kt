package app.main.data.db

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Migration of the media database (MediaTrack, MediaPlaylist2, AlbumItem, ArtistItem) up to
 * schema version 6, the version MainApplication opens it with.
 */
object DatabaseMigration : RealmMigration {
    const val SCHEMA_VERSION = 6L

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Only moves up to schema 6 are known; any other target version has no migration here.
        if (newVersion != SCHEMA_VERSION || oldVersion >= newVersion) {
            throw IllegalStateException("No migration of the media database from schema $oldVersion to $newVersion")
        }
        // Nothing to rewrite: stored rows are read back into the model classes by field name, so
        // the fields added since an older version start at the models' defaults.
    }
}
