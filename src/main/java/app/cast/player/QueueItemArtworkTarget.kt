/*
 * Glide target for a single queue item: when the bitmap arrives, it passes the bitmap with that
 * item to the controller's updateMetadata, so the metadata artwork is set only after the load
 * finishes.
 */
package app.cast.player

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import app.media.data.MediaItemData
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class QueueItemArtworkTarget(private val session: PlaybackController,
                             private val queueItem: MediaItemData,
                             m: DisplayMetrics,
                             width: Int,
                             height: Int
) : CustomTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        session.updateMetadata(queueItem, resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
