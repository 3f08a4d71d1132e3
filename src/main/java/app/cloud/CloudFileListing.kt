package app.cloud

import app.paging.PagedLoader
import cloud.galtavel.CloudFileRepository
import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.CloudFileType
import core.usecase.BaseUseCase

abstract class CloudFileListing(
    private val interactor: BaseUseCase<CloudFileRepository>
) : PagedLoader<CloudFile>() {

    /**
     * Missing or mistyped attributes fall back: folder, search and filter become null. Types
     * default to audio plus folders. Each call asks for the page at pages.nextKey.
     */
    override fun fetch(observer: LoadCallback) {
        interactor.executeWithCallback(ListingRequest(
            attributes["listing_folder"] as? CloudFile,
            attributes["listing_types"] as? List<CloudFileType>
                ?: listOf(CloudFileType.Audio, CloudFileType.Folder),
            attributes["listing_search"] as? String,
            pages.nextKey)) { response, throwable ->

            observer.handleResult(response, throwable)
        }
    }

    /**
     * Destroys the base loader first, then the interactor this listing was built with.
     */
    override fun destroy() {
        super.destroy()
        interactor.destroy()
    }
}
