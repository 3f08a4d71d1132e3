/*
 * Contract for listing cloud files, filtered by directory, file types and optional search text,
 * and returned as a Flowable of pages.
 */
package cloud.galtavel

import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.CloudFileType
import app.model.Pageable
import io.reactivex.rxjava3.core.Flowable

interface CloudFileRepository {
    abstract fun fetchFiles(
        directory: CloudFile?,
        selectedFileTypes: List<CloudFileType>,
        searchQuery: String?,
        pagination: Any?): Flowable<Pageable<CloudFile>>
}
