/*
 * Sends message code 22 with no payload to the download service when executed.
 */
package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to clear all downloads.
 */
class ClearCommand : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        serviceConnection.sendMessage(22)
    }
}
