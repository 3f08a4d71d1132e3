/*
 * Glide target that turns a loaded image into the completion notification. On success with a
 * bitmap drawable, it posts through DownloadNotifier with that bitmap as the big picture. On load
 * failure, it posts the same notification without an image.
 */
package app.download.control

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.code.app.downloader.model.DownloadConfig
import com.code.app.downloader.model.DownloadUpdate
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class NotificationImageTarget (
    private val notifier: DownloadNotifier,
    private val context: Context,
    private val config: DownloadConfig,
    private val update: DownloadUpdate,
    private val title: String,
    private val text: String,
    glideWidth: Int,
    glideHeight: Int,
    width: Int,
    height: Int
) : SimpleTarget<Drawable>(width, height) {
    /**
     * Any drawable that is not a BitmapDrawable posts no notification at all.
     */
    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        if (resource is BitmapDrawable) {
            notifier.showCompleteNotification(context, config, update, title, text, resource.bitmap)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        notifier.showCompleteNotification(context, config, update, title, text, null)
    }
}
