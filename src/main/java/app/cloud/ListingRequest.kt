/*
 * One page fetch of a cloud-file listing, holding the folder, type filter, search text and page
 * key that CloudFileListing supplies.
 */
package app.cloud

import cloud.galtavel.CloudFileRepository
import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.CloudFileType
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

class ListingRequest(
    private val cloudFile: CloudFile?,
    private val fileTypes: List<CloudFileType>,
    private val searchQuery: String?,
    private val filter: Any?) : UseCase<CloudFileRepository> {

    override fun build(repo: CloudFileRepository): Flowable<*> {
        // filter carries the listing's next page key, so null asks for the first page.
        return repo.fetchFiles(cloudFile, fileTypes, searchQuery, filter)
    }
}
