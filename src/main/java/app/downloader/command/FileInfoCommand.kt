package app.downloader.command

import android.os.Bundle
import app.download.control.DownloadServiceConnection

/**
 * Command to probe a URL before downloading it; the service answers with reply 26 carrying a
 * FileInfo (name, size and MIME type from the server's headers, the resolution of an HLS stream).
 *
 * @property url The URL to probe
 * @property fileUid The id the answer is stamped with
 */
class FileInfoCommand(val url: String, val fileUid: String) : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        val bundle = Bundle()
        bundle.putString("download_file_url", url)
        bundle.putString("download_file_uid", fileUid)
        serviceConnection.sendMessage(20, bundle)
    }
}
