/*
 * Realm repository for MediaPlaylist2 entities described by PlaylistFieldSpec; the class is open
 * so it can be subclassed.
 */
package app.media.store

import app.library.model.MediaPlaylist2
import app.library.model.PlaylistFieldSpec
import app.media.sync.realm.EntityRealmRepository
import javax.inject.Inject

open class PlaylistRepository @Inject constructor() : EntityRealmRepository<MediaPlaylist2>(PlaylistFieldSpec())
