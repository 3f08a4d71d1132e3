package app.drive.files

import app.media.store.MediaServices
import web.annotation.MemberAnnotation

/**
 * Wraps the single MediaServices instance so it is reachable as one property.
 */
class ArtworkDataHolder @MemberAnnotation constructor(
    val artworkDataStore: MediaServices,
)
{
    /** The artwork services under the name the artist picture lookup uses. */
    val artworkStore: MediaServices
        get() = artworkDataStore
}
