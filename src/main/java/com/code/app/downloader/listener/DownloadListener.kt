package com.code.app.downloader.listener

/**
 * The listener of the HLS download repository: the controller's DownloadStatusNotifier, which turns
 * per-id events into client updates and notifications.
 */
typealias DownloadListener = app.download.control.DownloadStatusNotifier
