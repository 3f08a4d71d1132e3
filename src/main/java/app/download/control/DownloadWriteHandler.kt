package app.download.control

import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadUpdate

class DownloadWriteHandler<R>(
    private val manager: DownloadController,
    private val initialUpdate: DownloadUpdate,
    private val data: DownloadData
) : e3.k0.b.n<R> {
    /**
     * Name and MIME type come from the response headers before startDownload is called. A result
     * that is not e3.k0.b.e throws ClassCastException.
     */
    override fun a(result: R) {
        val response = result as e3.k0.b.e
        val name = manager.resolveFileName(data.downloadUrl, response.g)
        val type = manager.getMimeTypeFromHeaders(response.g)
        manager.startDownload(initialUpdate, data, name, type)
    }
}
