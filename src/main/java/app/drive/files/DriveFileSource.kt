/*
 * Fetches one page of up to 20 Google Drive audio files and folders per subscription and maps them
 * to cloud files. Each load uses the last signed-in Google account to build a read-only Drive
 * client. It then lists one folder or searches by name, and wraps the mapped items with the next
 * page token. The mapper is field-injected and must be set before subscribing.
 */
package app.drive.files

import com.google.android.gms.auth.api.signin.GoogleSignIn
import android.content.Context
import android.util.Log
import app.cloud.mapper.GoogleDriveCloudFileMapper
import app.cloud.viewer.CloudHosts
import com.google.api.client.json.gson.GsonFactory
import app.model.Pageable
import app.model.PagedList
import app.media.domain.repository.cloud.CloudFileRepository
import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.CloudFileType
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.services.drive.Drive
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Inject

class DriveFileSource @Inject constructor(
    val context: Context
) : CloudFileRepository {

    @Inject
    lateinit var mapper: GoogleDriveCloudFileMapper

    override fun fetchFiles(
        folder: CloudFile?,
        fileTypes: List<CloudFileType>,
        searchQuery: String?,
        pageToken: Any?
    ): Flowable<Pageable<CloudFile>> {
        val loadOperation: () -> Pageable<CloudFile> = {
            val result = PagedList<CloudFile>()

            // Escape backslashes and quotes for the Drive query language
            val pq = searchQuery?.replace("\\", "\\\\")?.replace("'", "\\'")
            val account = GoogleSignIn.getLastSignedInAccount(context)
            val credential = GoogleAccountCredential.usingOAuth2(
                context,
                listOf("https://www.googleapis.com/auth/drive.readonly")
            )
            credential.setSelectedAccount(account?.account)
            val builder = Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                GsonFactory.getDefaultInstance(),
                credential
            )
            builder.setRootUrl(CloudHosts.map(Drive.DEFAULT_ROOT_URL))

            // Application name taken from the "app_name" string resource
            val appNameId = try {
                // getIdentifier returns 0 when the resource is missing, the same value the catch
                // falls back to, so both cases build the client without an application name.
                context.resources.getIdentifier("app_name", "string", context.packageName)
            } catch (e: Exception) {
                Log.e("Error", e.message, e)
                0
            }
            val service = builder
                .setApplicationName(if (appNameId != 0) context.getString(appNameId) else null)
                .build()

            val fileList = service.files().list().apply {
                // Without a query, the list covers one folder: the given folder's id, or root when
                // folder is null. With a query, the folder is ignored and matching names anywhere
                // in Drive are returned; for example, it's becomes name contains 'it\'s'.
                setQ("(mimeType contains 'audio/' or mimeType='application/vnd.google-apps.folder')" + when (searchQuery) {
                    null -> " and '${folder?.id ?: "root"}' in parents"
                    else -> " and name contains '$pq'"
                })
                setSpaces("drive")

                setFields("""nextPageToken, files(id, name, size, webContentLink, mimeType, thumbnailLink, permissions)""")
                setPageSize(20)
                setOrderBy("${"folder"}, ${"name"}")
                // A token that is not a String, including null, requests the first page.
                setPageToken(pageToken as? String)
            }.execute()

            result.apply {
                // No token on the last page: "-1" marks it.
                nextKey = fileList.nextPageToken ?: "-1"
                // Entries the mapper turns into null are dropped, so a page can hold fewer than 20
                // items.
                items = fileList
                    .files
                    .map(mapper::transform)
                    .filterNotNull().toMutableList()
            }
        }

        // The blocking execute call runs on the subscribing thread, and a network or auth failure
        // reaches subscribers through onError.
        return Flowable.create<Pageable<CloudFile>>({ emitter ->
            emitter.onNext(loadOperation())
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }
}
