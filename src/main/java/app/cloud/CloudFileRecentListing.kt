/*
 * Paged cloud-file listing whose pages come from CloudFileSearchUseCase.
 */
package app.cloud

import javax.inject.Inject

class CloudFileRecentListing @Inject constructor(
    interactor: CloudFileSearchUseCase) : CloudFileListing(interactor)
