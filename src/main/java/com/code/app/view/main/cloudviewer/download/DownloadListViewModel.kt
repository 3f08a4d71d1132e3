/*
 * Keeps a paged list of downloads by sending query commands to the download manager and rebuilding
 * the list from the batch callback the manager fires back. Results reach this class only through
 * the callbacks that setup installs on the manager. The batch callback replaces the list on page
 * 0, appends on later pages, then pushes a copy through reset. The total in summary, updated by
 * both the summary and batch callbacks, tells fetch whether more pages remain. The other methods
 * turn user actions into pause, resume, retry, remove and delete commands, either for the chosen
 * items by download id or for all downloads.
 */
package com.code.app.view.main.cloudviewer.download

import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import app.download.inject.DownloadManager
import lib.core.app.downloader.command.DeleteAllCommand
import app.downloader.command.DeleteDownloadsCommand
import lib.core.app.downloader.command.PauseAllCommand
import app.downloader.command.PauseDownloadsCommand
import app.downloader.command.QueryDownloadsCommand
import lib.core.app.downloader.command.RemoveAllCommand
import app.downloader.command.RemoveDownloadsCommand
import lib.core.app.downloader.command.ResumeAllCommand
import app.downloader.command.ResumeDownloadsCommand
import lib.core.app.downloader.command.RetryAllCommand
import lib.core.app.downloader.command.RetryDownloadsCommand
import app.view.base.BaseListViewModel
import app.factory.core.MediaRepository
import app.di.factory.download.DownloadItemViewModel
import java.io.Serializable
import javax.inject.Inject

class DownloadListViewModel @Inject constructor() :
    BaseListViewModel<List<DownloadItemViewModel>>() {
    companion object {
        /**
         * Number of items per query; the page index asked for is the loaded count divided by this.
         */
        const val PAGE_SIZE = 20
    }

    @Inject
    lateinit var downloader: DownloadManager

    /**
     * Items loaded so far across pages; a page-0 batch replaces it and later batches append to it.
     */
    var originalList = mutableListOf<DownloadItemViewModel>()
    var summary: DownloadSummary = DownloadSummary()
        private set

    override fun onCleared() {
        super.onCleared()
        // Both the manager and the shared media repository are released when the view model goes
        // away.
        downloader.release()
        MediaRepository.release()
    }

    override fun fetch() {
        if (originalList.size < summary.total) {
            // Integer division gives the next page, e.g. 40 loaded of 55 gives page 2.
            val page = originalList.size / PAGE_SIZE
            downloader.dispatch(QueryDownloadsCommand(page, PAGE_SIZE))
        } else {
            // Everything counted in the summary is already loaded, so the end of paging is
            // signalled.
            loadMoreEnd.value = true
        }
    }

    override fun reload() {
        // Page 0 is requested, and its batch replaces the whole list.
        loading.value = true
        downloader.dispatch(QueryDownloadsCommand(0, PAGE_SIZE))
    }

    fun setup(
        downloadUpdate: (DownloadUpdate, Serializable?) -> Unit,
        summaryUpdate: (DownloadSummary) -> Unit
    ) {
        downloader.onDownloadUpdate = downloadUpdate

        // The summary is stored before it is forwarded, so fetch compares against the newest
        // total.
        downloader.onSummary = { summaryUpdated ->
            summary = summaryUpdated
            summaryUpdate(summary)
        }

        // A batch without a summary keeps the previous one, and loading is cleared on every batch.
        downloader.onBatchUpdate = {
            items: List<DownloadUpdate>,
            page: Int,
            total: Int,
            summaryOpt: DownloadSummary? ->
            loading.value = false
            summary = summaryOpt ?: summary

            val data = items.map { DownloadItemViewModel(it) }.toMutableList()
            if (page == 0) {
                originalList = data
            } else {
                originalList.addAll(data)
            }

            reset.value = originalList.toMutableList()
            if (total > PAGE_SIZE) {
                // The end is signalled only when the total spans more than one page, e.g. total 15
                // never sets it here, while total 45 with 45 loaded does.
                if (originalList.size >= total) {
                    loadMoreEnd.value = true
                }
            }
        }

    }

    fun pauseAll() {
        downloader.dispatch(PauseAllCommand())
    }

    fun removeAll() {
        downloader.dispatch(RemoveAllCommand())
    }

    fun deleteAll() {
        downloader.dispatch(DeleteAllCommand())
    }

    fun redownload(downloads: List<DownloadItemViewModel>) {
        // Sends the same retry command as retry, built from the items' download ids.
        downloader.dispatch(RetryDownloadsCommand(downloads.map { it.download.downloadId }))

    }

    fun resume(downloads: List<DownloadItemViewModel>) {
        downloader.dispatch(ResumeDownloadsCommand(downloads.map { it.download.downloadId }))

    }

    fun retry(downloads: List<DownloadItemViewModel>) {
        downloader.dispatch(RetryDownloadsCommand(downloads.map { it.download.downloadId }))

    }

    fun pause(downloads: List<DownloadItemViewModel>) {
        downloader.dispatch(PauseDownloadsCommand(downloads.map { it.download.downloadId }))

    }

    fun delete(downloads: List<DownloadItemViewModel>) {
        downloader.dispatch(DeleteDownloadsCommand(downloads.map { it.download.downloadId }))

    }

    fun resumeAll() {
        downloader.dispatch(ResumeAllCommand())
    }

    fun retryAll() {
        downloader.dispatch(RetryAllCommand())
    }

    // Completed downloads go through the remove command, unfinished ones through the delete command.
    fun remove(downloads: List<DownloadItemViewModel>) {
        // Both commands are sent on every call, so either may carry an empty id list.
        downloader.dispatch(RemoveDownloadsCommand(downloads.filter { it.completed }.map { it.download.downloadId }))
        downloader.dispatch(DeleteDownloadsCommand(downloads.filterNot { it.completed }.map { it.download.downloadId }))
    }


}
