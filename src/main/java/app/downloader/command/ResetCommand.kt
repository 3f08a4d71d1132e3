package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to reset the download service.
 */
class ResetCommand : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        // Sends only the message code; this request carries no bundle.
        serviceConnection.sendMessage(10)
    }
}
