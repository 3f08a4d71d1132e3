package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to cancel multiple downloads.
 * 
 * @property downloadIds The IDs of the downloads to cancel
 */
class CancelDownloadsCommand(val downloadIds: List<Int>) : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        // The ID list is sent as given, even when it is empty.
        serviceConnection.sendDownloadIds(12, downloadIds)
    }
}
