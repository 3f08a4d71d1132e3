package com.code.app.downloader.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.download.inject.DownloadManager
import app.downloader.command.QueryDownloadsCommand
import app.downloader.command.StartCommand
import com.code.app.downloader.model.DownloadSummary

/**
 * Talks to the download service through its own DownloadManager (bound on first use) and hands the
 * summaries of query replies to the waiting callbacks in order.
 */
class DownloadQueueImpl(context: Context) : DownloadQueue {
    private val manager = DownloadManager(context.applicationContext)
    private val handler = Handler(Looper.getMainLooper())
    private val waiting = ArrayList<(DownloadSummary) -> Unit>()

    init {
        manager.onBatchUpdate = { _, _, _, summary -> deliver(summary ?: DownloadSummary()) }
    }

    override fun requestSummary(callback: (DownloadSummary) -> Unit) {
        synchronized(waiting) { waiting.add(callback) }
        handler.post { manager.dispatch(QueryDownloadsCommand(0, 1)) }
    }

    /**
     * After [delayMillis], asks for the summary (one item per page, [pageSize]); with [restart] the
     * service first reloads its downloads.
     */
    fun requestStatus(restart: Boolean, pageSize: Int, delayMillis: Long, callback: DownloadCallback) {
        handler.postDelayed({
            if (restart) manager.dispatch(StartCommand())
            synchronized(waiting) { waiting.add(callback) }
            manager.dispatch(QueryDownloadsCommand(0, pageSize))
        }, delayMillis)
    }

    private fun deliver(summary: DownloadSummary) {
        val callbacks = synchronized(waiting) { ArrayList(waiting).also { waiting.clear() } }
        callbacks.forEach { it(summary) }
    }

    fun release() {
        manager.release()
    }
}
