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

class CloudFileSource @Inject constructor(
    val context: Context
) : CloudFileRepository {

    @Inject
    lateinit var fileMapper: DropboxCloudFileMapper

    override fun fetchFiles(
        folder: CloudFile?,
        fileTypes: List<CloudFileType>,
        searchQuery: String?,
        pageToken: Any?
    ): Flowable<Pageable<CloudFile>> {
        // Always yields an empty PagedList whatever folder, types, query or token is passed, so
        // callers receive no files.
        val loadOperation: () -> Pageable<CloudFile> = {
            PagedList<CloudFile>()
        }

        // Emits exactly one page, then completes. With a single item, the LATEST strategy never
        // drops anything.
        return Flowable.create<Pageable<CloudFile>>({ emitter ->
            emitter.onNext(loadOperation())
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }
}
