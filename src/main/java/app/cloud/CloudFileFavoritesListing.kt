/*
 * Paged cloud-file listing whose pages come from CloudFileFavoritesUseCase.
 */
package app.cloud

import javax.inject.Inject

class CloudFileFavoritesListing @Inject constructor(interactor: CloudFileFavoritesUseCase) : CloudFileListing(interactor)
