package lib.core.app.downloader.command

import app.download.control.DownloadServiceConnection
import app.downloader.command.ServiceCommand

/**
 * Command to start the given downloads again (retry a failed one, redownload one whose file is
 * gone).
 *
 * @property downloadIds The IDs of the downloads to retry
 */
class RetryDownloadsCommand(val downloadIds: List<Int>) : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        serviceConnection.sendDownloadIds(11, downloadIds)
    }
}
