package app.downloader.command

import android.os.Bundle
import app.download.control.DownloadServiceConnection

/**
 * Command to rename a download's file; the service answers a failed rename with an ERROR update
 * whose error reads "Could not rename file to <name>".
 *
 * @property downloadId The ID of the download to rename
 * @property newName The new file name (without folder)
 */
class RenameDownloadCommand(val downloadId: Int, val newName: String) : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        val bundle = Bundle()
        bundle.putInt("download_id", downloadId)
        bundle.putString("download_new_name", newName)
        serviceConnection.sendMessage(24, bundle)
    }
}
