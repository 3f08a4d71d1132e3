package app.drive.files

import app.media.store.MediaServices
import web.annotation.MemberAnnotation

/**
 * Wraps the single MediaServices instance so it is reachable as one property.
 */
class ArtworkDataHolder @MemberAnnotation constructor(
    val artworkDataStore: MediaServices,
)
