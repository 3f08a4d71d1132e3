package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to resume multiple downloads.
 * 
 * @property downloadIds The IDs of the downloads to resume
 */
class ResumeDownloadsCommand(val downloadIds: List<Int>) : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        // The ID list is sent as given, even when it is empty.
        serviceConnection.sendDownloadIds(18, downloadIds)
    }
}
