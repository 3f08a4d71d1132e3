package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to start the download service.
 */
class StartCommand : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        // Sends only the message code; this request carries no bundle.
        serviceConnection.sendMessage(19)
    }
}
