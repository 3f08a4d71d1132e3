/*
 * Turns a retry-all request into one message code sent over the download service connection,
 * holding no state.
 */
package lib.core.app.downloader.command

import app.download.control.DownloadServiceConnection
import app.downloader.command.ServiceCommand

/**
 * Command to retry every failed download.
 */
class RetryAllCommand : ServiceCommand {
    /**
     * Each call sends the same code again; nothing here checks whether any download failed.
     */
    override fun execute(serviceConnection: DownloadServiceConnection) {
        serviceConnection.sendMessage(17)
    }
}
