package app.media.domain.repository.cloud

/**
 * The drives' listing sources (DriveFileSource, CloudFileSource, ...) name the cloud file repository
 * from this package; it is cloud.galtavel.CloudFileRepository, which the use cases take.
 */
typealias CloudFileRepository = cloud.galtavel.CloudFileRepository
