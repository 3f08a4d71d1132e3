/*
 * Realm repository of album items, built from the album field spec and holding the app context.
 */
package app.media.store

import android.content.Context
import app.library.model.AlbumFieldSpec
import app.library.model.AlbumItem
import app.media.sync.realm.EntityRealmRepository
import javax.inject.Inject

class AlbumStore @Inject constructor(val context: Context) : EntityRealmRepository<AlbumItem>(AlbumFieldSpec())
