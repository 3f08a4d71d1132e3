package app.drive.files

import android.content.Context
import app.cloud.mapper.BoxCloudFileMapper
import app.media.domain.repository.cloud.CloudFileRepository
import app.model.Pageable
import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.CloudFileType
import io.reactivex.rxjava3.core.Flowable
import unnamed.CloudFileLoader
import javax.inject.Inject

/**
 * The Box listing source (CloudFileUseCase, the BoxDrive loader): one folder's items through
 * CloudFileLoader's Box branch, as the session's signed-in user. Types, query and token are not
 * used: the folder comes as one page.
 */
class CloudFileDataSource @Inject constructor(
    @JvmField val context: Context
) : CloudFileRepository {

    @Inject
    lateinit var fileMapper: BoxCloudFileMapper

    override fun fetchFiles(
        folder: CloudFile?,
        fileTypes: List<CloudFileType>,
        searchQuery: String?,
        pageToken: Any?
    ): Flowable<Pageable<CloudFile>> {
        @Suppress("UNCHECKED_CAST")
        return Flowable.fromCallable { CloudFileLoader(0, this, folder).invoke() as Pageable<CloudFile> }
    }
}
