package app.media.sync.cloud

/**
 * The query that finds the stored media with the given ids (MediaRepository.updateMediaData).
 */
internal typealias FindMediaById = CloudIdsQuery
