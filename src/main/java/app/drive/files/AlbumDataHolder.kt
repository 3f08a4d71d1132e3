/*
 * Bundles the album store and album mapper so both can be injected together.
 */
package app.drive.files

import app.cloud.mapper.AlbumMapper
import app.media.store.AlbumStore
import web.annotation.MemberAnnotation

class AlbumDataHolder @MemberAnnotation constructor(
    val dataStore: AlbumStore,
    val albumEntityMapper: AlbumMapper,
)
