package com.code.app.downloader.manager

import com.code.app.downloader.model.DownloadSummary

/** The download queue of the download service, seen from another component of the app. */
interface DownloadQueue {
    /** Asks the service for the summary of every download; [callback] runs on the main thread. */
    fun requestSummary(callback: (DownloadSummary) -> Unit)
}
