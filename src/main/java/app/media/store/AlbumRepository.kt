package app.media.store

import javax.inject.Inject

/**
 * The playlist store under the name the library dependencies and their factory use.
 */
class AlbumRepository @Inject constructor() : PlaylistRepository()
