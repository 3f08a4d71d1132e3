package app.downloader.hls

/**
 * Factory function to create HlsDownloadManager instances.
 */
val HlsDownloadManagerFactory: () -> HlsDownloadManager = { HlsDownloadManager(null) }
