package app.cast.player

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import app.media.data.MediaItemData
import e3.j.a.z.n.c
import e3.j.a.z.o.f

class QueueItemArtworkTarget(private val session: PlaybackController,
                             private val queueItem: MediaItemData,
                             m: DisplayMetrics,
                             width: Int,
                             height: Int
) : c<Bitmap>(width, height) {
    /**
     * The bitmap goes to the queue item captured at construction, not to whichever item is current
     * when loading finishes.
     */
    override fun b(resource: Bitmap, transition: f<in Bitmap>?) {
        session.updateMetadata(queueItem, resource)
    }

    override fun i(placeholder: Drawable?) {
    }
}
