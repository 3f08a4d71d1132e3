package app.download.control

import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2.Download
import java.io.File

internal class RenameDownloadAction<R>(
    val downloader: DownloadController,
    private val newFile: String,
    private val oldFile: String,
    private val callback: (DownloadUpdate, Any?) -> Unit,
    private val downloadUpdate: DownloadUpdate,
    private val downloadId: Int
) : e3.k0.b.n<Download> {
    /**
     * Reads the download's request extras and sets a new title on them.
     */
    override fun a(newDownload: Download) {
        val updatedExtras = newDownload.request.extras.toMutableExtras()
        // Only the file name is kept, e.g. "/storage/x/video.mp4" becomes "video.mp4".
        updatedExtras.putString("data_title", File(newFile).name)
        
        val fetchImpl = downloader.fetch
        val fetchId = newDownload.id
        val completionListener = DownloadCompletionListener(this, newDownload)
        val errorListener = object : e3.k0.b.n<e3.k0.a.d> {
            override fun a(result: e3.k0.a.d) {
            }
        }
        // Throws ClassCastException if downloader.fetch is any other implementation.
        fetchImpl as e3.k0.a.a0.s
        // Replaces the download's extras on the fetch handler thread
        synchronized(fetchImpl.b) {
            fetchImpl.f()
            fetchImpl.h.c(e3.k0.a.a0.p(fetchImpl, fetchId, updatedExtras, completionListener, errorListener))
        }
    }
}
