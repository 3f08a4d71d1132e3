package app.download.control

import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Func

class DownloadWriteHandler<R>(
    private val manager: DownloadController,
    private val initialUpdate: DownloadUpdate,
    private val data: DownloadData
) : Func<R> {
    /**
     * Name and MIME type come from the response headers before startDownload is called. A result
     * that is not a Downloader.Response throws ClassCastException.
     */
    override fun call(result: R) {
        val response = result as Downloader.Response
        val name = manager.resolveFileName(data.downloadUrl, response.responseHeaders)
        val type = manager.getMimeTypeFromHeaders(response.responseHeaders)
        manager.startDownload(initialUpdate, data, name, type)
    }
}
