package app.cloud

import app.model.Pageable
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
        interactor.executeWithCallback<Pageable<*>>(ListingRequest(
            attributes["listing_folder"] as? CloudFile,
            attributes["listing_types"] as? List<CloudFileType>
                ?: listOf(CloudFileType.Audio, CloudFileType.Folder),
            attributes["listing_search"] as? String,
            pages.nextKey)) { response, throwable ->

            observer.handleResult(response, throwable)
        }
    }

    /** The running page request: destroying it drops a page still on its way. */
    val request: BaseUseCase<CloudFileRepository>
        get() = interactor

    /**
     * Goes back to the first page (the only page a key-paged listing can jump to): no next key and
     * no fetch counted as running, so the next load asks for the first page.
     */
    fun setPage(page: Int) {
        if (page == 0) {
            (pages as? app.model.PagedList<*>)?.nextKey = null
            updateState(0)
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
