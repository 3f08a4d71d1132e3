/*
 * Sends message code 29 with no payload, while ResumeAllCommand sends 28.
 */
package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to pause all downloads.
 */
class PauseAllCommand : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        serviceConnection.sendMessage(29)
    }
}
