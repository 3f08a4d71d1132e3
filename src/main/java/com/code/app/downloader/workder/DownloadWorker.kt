/*
 * Runs a background job that may promote itself to a foreground service with a download-progress
 * notification, then suspends until the download queue's status callback delivers true. doWork
 * reads a summary from the queue supplied by DownloadQueueProvider, calls setForeground only for
 * active or failed downloads, and then polls the queue through awaitDownloadIdle.
 * createForegroundInfo is shared by doWork and getForegroundInfo, so both build the same
 * notification under the same id. The companion enqueues the job as unique work and obtains
 * WorkManager, initializing it on demand.
 */
package com.code.app.downloader.workder

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.code.app.downloader.manager.DownloadCallback
import com.code.app.downloader.manager.DownloadNotifications
import com.code.app.downloader.manager.DownloadQueue
import com.code.app.downloader.manager.DownloadQueueImpl
import com.code.app.downloader.model.DownloadConfig
import com.code.app.downloader.model.DownloadSummary
import downloads.DownloadQueueProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import summaries.DownloadSummaries

internal class DownloadWorker(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    /**
     * Builds the notification from the summary's counts and sizes plus a config loaded on the IO
     * dispatcher, and marks an error state when any download failed.
     */
    suspend fun createForegroundInfo(summary: DownloadSummary): ForegroundInfo {
        val notifications = DownloadNotifications()
        val progressInfo = DownloadNotifications.summaryText(
            applicationContext,
            summary.totalCount,
            summary.downloadingCount,
            summary.completedCount,
            summary.failedCount,
            summary.pendingCount,
            summary.downloadedSize,
            summary.totalSize
        )
        val config: DownloadConfig = withContext(Dispatchers.IO) { fetchConfig(applicationContext) }
        val hasError = summary.failedCount > 0
        // Progress is in thousandths of the total size: 250 of 1000 bytes gives (250 * 1000) /
        // 1000 = 250.
        val progress = ((summary.downloadedSize * 1000).toDouble() / summary.totalSize).toInt()
        val notification = notifications.createNotification(applicationContext, config, hasError, progressInfo, progress)

        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                // Android 14 and later get the data-sync foreground service type, while older
                // versions pass 0; the fixed id 3495 lets both callers update the same
                // notification.
                ForegroundInfo(3495, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            }

            else -> {
                ForegroundInfo(3495, notification, 0)
            }
        }
    }

    /**
     * Each pass suspends on one requestStatus call and resumes with the Boolean passed to the
     * callback. A false result issues another request, so the function returns only after a
     * callback reports true. The queue must be a DownloadQueueImpl, or the cast throws
     * ClassCastException.
     */
    suspend fun awaitDownloadIdle(downloadQueue: DownloadQueue) {
        var isBusy: Boolean
        do {
            isBusy = suspendCoroutine { cont ->
                val onResult: (Boolean) -> Unit = { cont.resume(it) }
                val queueImpl = downloadQueue as DownloadQueueImpl
                queueImpl.requestStatus(false, 1, 1000, DownloadCallback(onResult, queueImpl))
            }
        } while (!isBusy)
    }

    override suspend fun doWork(): Result {
        Logger.log("DownloadWorker do work...")
        val downloadQueue = DownloadQueueProvider.getQueue(applicationContext)

        // Go to the foreground only when one of the two counts is non-zero
        val summary = DownloadSummaries.read(downloadQueue)
        if (summary.downloadingCount != 0 || summary.failedCount != 0) {
            setForeground(createForegroundInfo(summary))
        }

        // Suspend until the download queue reports true
        awaitDownloadIdle(downloadQueue)

        Logger.log("DownloadWorker finish work successfully")

        // Success is returned whatever the summary held, once the wait has ended.
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo(DownloadSummaries.read(DownloadQueueProvider.getQueue(applicationContext)))
    }

    companion object {
        /** The one download worker; a second enqueue while it runs is dropped. */
        const val WORK_NAME = "download_worker"

        /** Enqueues the worker that keeps the process alive until the download queue is idle. */
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java).build()
            // KEEP ignores the new request while a job with this name is still pending or running.
            workManager(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
        }

        /** WorkManager, set up on first use (the app declares no initialization provider). */
        fun workManager(context: Context): WorkManager = try {
            WorkManager.getInstance(context.applicationContext)
        } catch (e: IllegalStateException) {
            WorkManager.initialize(context.applicationContext, Configuration.Builder().build())
            WorkManager.getInstance(context.applicationContext)
        }
    }
}
