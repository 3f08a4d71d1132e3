package downloads

import android.content.Context
import com.code.app.downloader.manager.DownloadQueue
import com.code.app.downloader.manager.DownloadQueueImpl

/** Hands out the download queue seen from outside the download service. */
object DownloadQueueProvider {
    fun getQueue(context: Context): DownloadQueue = DownloadQueueImpl(context.applicationContext)
}
