/*
 * Sends message code 13 with no payload, so it names no particular download.
 */
package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Command to retry downloads.
 */
class RetryCommand : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        serviceConnection.sendMessage(13)
    }
}
