/*
 * Glide target at the requested width and height that hands the finished bitmap to the
 * notification manager's BitmapCallback, so artwork reaches a notification that was first posted
 * without it.
 */
package app.cast.player

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ui.PlayerNotificationManager

class ArtworkTarget(artworkSpec: ArtworkSpec,
                    private val handler: PlayerNotificationManager.BitmapCallback,
                    width: Int,
                    height: Int
) : CustomTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Hand the loaded bitmap over to the notification manager's handler
        handler.onBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
