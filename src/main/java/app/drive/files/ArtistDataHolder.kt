/*
 * Bundles the artist repository and artist mapper for injection through one constructor.
 */
package app.drive.files

import app.cloud.mapper.ArtistMapper
import app.media.store.ArtistRepository
import web.annotation.MemberAnnotation

class ArtistDataHolder @MemberAnnotation constructor(
    val dataStore: ArtistRepository,
    val artistEntityMapper: ArtistMapper,
)
