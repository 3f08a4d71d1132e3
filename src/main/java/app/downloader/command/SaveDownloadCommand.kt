package app.downloader.command

import android.os.Bundle
import app.download.control.DownloadServiceConnection
import com.code.app.downloader.model.DownloadData

/**
 * Command to save download data.
 * 
 * @property data The download data to save
 */
class SaveDownloadCommand(var data: DownloadData) : ServiceCommand {
    /**
     * data is a var, so the value at execute time is sent, not the constructor value.
     */
    override fun execute(serviceConnection: DownloadServiceConnection) {
        val bundle = Bundle()
        // putParcelableArrayList needs an ArrayList, so the single item goes in a one-element
        // list.
        val downloads = ArrayList(listOf(data))
        bundle.putParcelableArrayList("download_list", downloads)
        serviceConnection.sendMessage(3, bundle)
    }
}
