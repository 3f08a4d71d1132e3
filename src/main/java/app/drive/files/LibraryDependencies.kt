/*
 * Groups the album repository and the playlist and media mappers into one holder that is built by
 * constructor injection.
 */
package app.drive.files

import app.cloud.mapper.MediaDataMapper
import app.cloud.mapper.MediaPlaylistMapper
import app.media.store.AlbumRepository
import javax.inject.Inject

class LibraryDependencies @Inject constructor(
    val dataStore: AlbumRepository,
    val playlistEntityMapper: MediaPlaylistMapper,
    val mediaEntityMapper: MediaDataMapper
)
