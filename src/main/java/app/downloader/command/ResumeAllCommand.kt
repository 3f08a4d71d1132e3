/*
 * Sends message code 28 with no payload, while PauseAllCommand sends 29.
 */
package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to resume all downloads.
 */
class ResumeAllCommand : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        serviceConnection.sendMessage(28)
    }
}
