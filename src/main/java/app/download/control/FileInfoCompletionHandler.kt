/*
 * Builds a FileInfo from a Fetch server response and hands it to a callback. The name comes from
 * resolveFileName with fileUid and the headers, the length from contentLength, and the MIME type
 * from the headers. fileName is stored as source, and the callback always receives a non-null
 * FileInfo.
 */
package app.download.control

import com.code.app.downloader.model.FileInfo
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Func

class FileInfoCompletionHandler<R>(
    private val manager: DownloadController,
    private val callback: (FileInfo?) -> Unit,
    private val fileUid: String,
    private val fileName: String
) : Func<R> {
    override fun call(result: R) {
        // A result that is not a Downloader.Response makes this cast throw ClassCastException.
        val response = result as Downloader.Response
        val name = manager.resolveFileName(fileUid, response.responseHeaders)
        val length = response.contentLength
        val mimeType = manager.getMimeTypeFromHeaders(response.responseHeaders)
        callback.invoke(
            FileInfo(
                fileUid = fileUid,
                name = name,
                length = length,
                mimeType = mimeType,
                source = fileName
            )
        )
    }
}
