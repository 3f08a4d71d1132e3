/*
 * Paged cloud-file listing whose pages come from CloudFileLocalUseCase.
 */
package app.cloud

import javax.inject.Inject

class CloudFileDownloadListing @Inject constructor(
    interactor: CloudFileLocalUseCase) : CloudFileListing(interactor)
