/*
 * Groups the cover image loader and the tag search mapper, both injected through the annotated
 * constructor.
 */
package app.drive.files

import app.media.store.CoverImageLoader
import app.tag.search.TagDetailsMapper
import app.tag.search.TagSearchMapper
import web.annotation.MemberAnnotation

class TagSearchRepository @MemberAnnotation constructor(
    val dataStore: CoverImageLoader,
    val mediaTagSearchMapper: TagSearchMapper,
    mediaTagDetailsMapper: TagDetailsMapper,
)
