/*
 * Implements the cloud file repository by running a loader when subscribed and emitting its single
 * result through a Flowable, then completing. The loader receives this instance and the requested
 * folder, and its result is cast unchecked to a page of cloud files.
 */
package app.drive.files

import android.content.Context
import app.cloud.mapper.DropboxCloudFileMapper
import app.model.Pageable
import app.model.PagedList
import app.media.domain.repository.cloud.CloudFileRepository
import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.CloudFileType
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Inject
import unnamed.CloudFileLoader

class CloudFileSource @Inject constructor(
    @JvmField val context: Context
) : CloudFileRepository {

    @Inject
    lateinit var fileMapper: DropboxCloudFileMapper

    override fun fetchFiles(
        folder: CloudFile?,
        fileTypes: List<CloudFileType>,
        searchQuery: String?,
        pageToken: Any?
    ): Flowable<Pageable<CloudFile>> {
        // Lists the whole Dropbox folder (list_folder, then list_folder/continue) as one page;
        // types, query and token are not used.
        val loadOperation: () -> Pageable<CloudFile> = {
            @Suppress("UNCHECKED_CAST")
            (CloudFileLoader(1, this, folder).invoke() as Pageable<CloudFile>)
        }

        // Each subscription reruns the load on the subscribing thread. A loader exception or a
        // failed cast reaches subscribers through onError instead of onNext.
        return Flowable.create<Pageable<CloudFile>>({ emitter ->
            emitter.onNext(loadOperation())
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }
}
