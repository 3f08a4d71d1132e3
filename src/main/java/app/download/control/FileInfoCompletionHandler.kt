package app.download.control

import com.code.app.downloader.model.FileInfo

class FileInfoCompletionHandler<R>(
    private val manager: DownloadController,
    private val callback: (FileInfo?) -> Unit,
    private val fileUid: String,
    private val fileName: String
) : e3.k0.b.n<R> {
    override fun a(result: R) {
        // A result that is not e3.k0.b.e makes this cast throw ClassCastException.
        val response = result as e3.k0.b.e
        val name = manager.resolveFileName(fileUid, response.g)
        val length = response.c
        val mimeType = manager.getMimeTypeFromHeaders(response.g)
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
