package com.code.app.downloader.manager

import com.code.app.downloader.model.DownloadSummary

/**
 * Answers a status request of the download worker: true once nothing is queued, connecting or
 * downloading any more.
 */
class DownloadCallback(
    private val onResult: (Boolean) -> Unit,
    private val queue: DownloadQueueImpl
) : (DownloadSummary) -> Unit {
    override fun invoke(summary: DownloadSummary) {
        val idle = summary.downloading == 0 && summary.queue == 0
        if (idle) queue.release()
        onResult(idle)
    }
}
