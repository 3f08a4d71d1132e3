package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to remove multiple downloads.
 * 
 * @property downloadIds The IDs of the downloads to remove
 */
class RemoveDownloadsCommand(val downloadIds: List<Int>) : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        // The ID list is sent as given, even when it is empty.
        serviceConnection.sendDownloadIds(9, downloadIds)
    }
}
