/*
 * Realm repository for ArtistItem entities described by ArtistFieldSpec; cover-saving code uses
 * its context to build file paths.
 */
package app.media.store

import android.content.Context
import app.library.model.ArtistFieldSpec
import app.library.model.ArtistItem
import app.media.sync.realm.EntityRealmRepository
import javax.inject.Inject

class ArtistRepository @Inject constructor(val context: Context) : EntityRealmRepository<ArtistItem>(ArtistFieldSpec())
