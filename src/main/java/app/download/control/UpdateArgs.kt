/*
 * Bundles the controller, an optional update and a notification id for the queued-request and
 * cancel-notification Fetch callbacks.
 */
package app.download.control

import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2.Download

class UpdateArgs<R>(
    val service: DownloadController,
    val update: DownloadUpdate?,
    val notificationId: Int
)
