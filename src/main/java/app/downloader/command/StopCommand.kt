package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to stop the download service.
 */
class StopCommand : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        // Sends only the message code; this request carries no bundle.
        serviceConnection.sendMessage(16)
    }
}
