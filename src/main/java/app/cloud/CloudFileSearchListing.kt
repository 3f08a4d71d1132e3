/*
 * Paged cloud-file listing whose pages come from CloudFileUseCase.
 */
package app.cloud

import javax.inject.Inject

class CloudFileSearchListing @Inject constructor(interactor: CloudFileUseCase) : CloudFileListing(interactor)
