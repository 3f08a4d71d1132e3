package app.downloader.command

import app.download.control.DownloadServiceConnection

/**
 * Interface for commands that can be sent over the download service connection.
 * Implements the Command pattern to encapsulate service operations.
 */
interface ServiceCommand {
    /**
     * Executes the command using the provided service connection.
     * 
     * @param serviceConnection The service connection to use for execution
     */
    fun execute(serviceConnection: DownloadServiceConnection)
}
