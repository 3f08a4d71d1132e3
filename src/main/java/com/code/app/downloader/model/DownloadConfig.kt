/*
 * Mutable download settings with defaults: the folder starts as the public Downloads directory's
 * absolute path, maxConcurrentDownloads at 3, and both ringtones unset as null.
 */
package com.code.app.downloader.model

import android.os.Environment

class DownloadConfig {
    var downloadLocation = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
    var maxConcurrentDownloads = 3
    var showNotification = true
    var showNotificationCompleted = false
    var showNotificationFailed = true
    var enableLight = true
    var enableVibration = true
    var useWifiOnly = false
    var syncGallery = true
    var ringtoneFail: String? = null
    var ringtoneComplete: String? = null
}
