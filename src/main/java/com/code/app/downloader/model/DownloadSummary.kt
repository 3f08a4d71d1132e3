/*
 * Aggregate download counts by state plus two Long totals, Serializable so it can be passed whole.
 */
package com.code.app.downloader.model

import java.io.Serializable

data class DownloadSummary(
    var total: Int = 0,
    var queue: Int = 0,
    var pause: Int = 0,
    var downloading: Int = 0,
    var fail: Int = 0,
    var downloaded: Long = 0,
    var downloadSize: Long = 0,
) : Serializable
