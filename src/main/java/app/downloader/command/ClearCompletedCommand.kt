/*
 * Sends message code 7 with no payload when executed, while ClearCommand sends 22.
 */
package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to clear completed downloads.
 */
class ClearCompletedCommand : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        serviceConnection.sendMessage(7)
    }
}
