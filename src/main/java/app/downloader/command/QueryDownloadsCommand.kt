package app.downloader.command

import android.os.Bundle
import app.download.control.DownloadServiceConnection
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.SortOrder

/**
 * Command to query downloads with pagination, sorting, and filtering.
 * 
 * @property pageIndex The page index for pagination
 * @property pageSize The page size for pagination, default is 20
 * @property sortOrder The sort order to apply, default is CREATED_DESC
 * @property filterByStatus The status filter to apply, default is UNKNOWN
 * @property filterFileType The file type filter to apply, default is -1
 */
class QueryDownloadsCommand(
    val pageIndex: Int,
    val pageSize: Int = 20,
    val sortOrder: SortOrder = SortOrder.CREATED_DESC,
    val filterByStatus: DownloadStatus = DownloadStatus.UNKNOWN,
    val filterFileType: Int = -1
) : ServiceCommand {
    override fun execute(serviceConnection: DownloadServiceConnection) {
        val bundle = Bundle()
        bundle.putInt("download_list_page_index", pageIndex)
        bundle.putInt("download_list_page_size", pageSize)
        // Enums travel as their name strings, so renaming a SortOrder or DownloadStatus constant
        // changes what the receiver gets.
        bundle.putString("download_list_page_sort", sortOrder.name)
        bundle.putString("download_list_page_filter_status", filterByStatus.name)
        // Sent even at the default of -1; every key is always present in the bundle, so the
        // receiver never sees a missing value.
        bundle.putInt("download_list_page_filter_file_type", filterFileType)
        serviceConnection.sendMessage(4, bundle)
    }
}
