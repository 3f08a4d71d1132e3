package app.drive.files

import android.content.Context
import app.cloud.mapper.OneDriveFileMapper
import app.cloud.viewer.CloudException
import app.cloud.viewer.CloudHosts
import app.di.factory.viewmodel.common.OneDriveAuthenticator
import app.media.domain.repository.cloud.CloudFileRepository
import app.model.Pageable
import app.model.PagedList
import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.CloudFileType
import com.microsoft.graph.authentication.IAuthenticationProvider
import com.microsoft.graph.requests.DriveItemCollectionRequestBuilder
import com.microsoft.graph.requests.GraphServiceClient
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The OneDrive listing source (CloudFileLocalUseCase, the OneDrive loader): a folder's children
 * (the drive's root when folder is null) through Microsoft Graph, 20 a page; the page key is the
 * next page's link. Only folders and audio files are kept. The token is the signed-in account's,
 * asked for silently each time (MSAL renews it when it has expired); without one the page fails with
 * CloudException.
 */
class LocalFileRepository @Inject constructor(
    val context: Context
) : CloudFileRepository {

    @Inject
    lateinit var mapper: OneDriveFileMapper

    override fun fetchFiles(
        folder: CloudFile?,
        fileTypes: List<CloudFileType>,
        searchQuery: String?,
        pageToken: Any?
    ): Flowable<Pageable<CloudFile>> = Flowable.fromCallable {
        val token = silentToken() ?: throw CloudException()
        val client = GraphServiceClient.builder()
            .authenticationProvider(IAuthenticationProvider { CompletableFuture.completedFuture(token) })
            .buildClient()
        client.serviceRoot = CloudHosts.map(client.serviceRoot)
        val next = pageToken as? String
        val request = if (next != null) {
            DriveItemCollectionRequestBuilder(next, client, null).buildRequest()
        } else {
            val drive = client.me().drive()
            (if (folder == null) drive.root().children() else drive.items(folder.id).children()).buildRequest().top(20)
        }
        val page = request.get() ?: throw CloudException()
        val result = PagedList<CloudFile>()
        result.items = page.currentPage.map { mapper.transform(it) }
            .filter { it.isDirectory || it.mimeType?.startsWith("audio/") == true }
            .toMutableList()
        result.nextKey = page.nextPage?.requestUrl ?: "-1"
        result as Pageable<CloudFile>
    }

    private fun silentToken(): String? {
        val latch = CountDownLatch(1)
        var token: String? = null
        OneDriveAuthenticator.signIn(context) { accessToken, _ ->
            token = accessToken
            latch.countDown()
        }
        latch.await(30, TimeUnit.SECONDS)
        return token
    }
}
