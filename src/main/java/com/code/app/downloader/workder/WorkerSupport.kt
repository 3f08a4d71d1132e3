/*
 * Gives the download worker its settings, read through DownloadConfigLoader from the context's
 * preferences, and a read-only view of a DownloadSummary, mostly passed straight through.
 */
package com.code.app.downloader.workder

import android.content.Context
import app.download.control.DownloadConfigLoader
import com.code.app.downloader.model.DownloadConfig
import com.code.app.downloader.model.DownloadSummary

/** The download settings the settings screen wrote to the config file. */
internal fun fetchConfig(context: Context): DownloadConfig =
    DownloadConfigLoader.readConfig(DownloadConfigLoader.getPreferences(context))

/** The summary's counts under the worker's names. */
internal val DownloadSummary.totalCount: Int get() = total
internal val DownloadSummary.downloadingCount: Int get() = downloading
internal val DownloadSummary.failedCount: Int get() = fail
internal val DownloadSummary.pendingCount: Int get() = queue
/**
 * Completed is what remains of the total after queued, paused, downloading and failed items: 10 −
 * 2 − 1 − 3 − 1 gives 3; a negative result becomes 0.
 */
internal val DownloadSummary.completedCount: Int get() = (total - queue - pause - downloading - fail).coerceAtLeast(0)
internal val DownloadSummary.downloadedSize: Long get() = downloaded
internal val DownloadSummary.totalSize: Long get() = downloadSize
