/*
 * Glide target that turns a loaded bitmap into default artwork for ExoPlayer views, but only while
 * the request id still equals the owner's current window index and a player exists. With no holder
 * given it updates every view in owner.playerViewSwitchers; otherwise it updates only that
 * holder's view.
 */
package app.cast.player

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.media.data.MediaItemData
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ArtworkTarget2(
    val owner: PlaybackController,
    val requestId: Int,
    val playerHolder: PlayerViewHolder?,
    val media: MediaItemData,
    onBitmapReady: Int,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A stale result is dropped: for example, a request with id 2 that finishes after playback
        // has moved to window 3 changes nothing.
        if (requestId == owner.getCurrentWindowIndex()) {
            owner.exoPlayer?.let { player ->
                val drawable = BitmapDrawable(owner.context.resources, resource)
                if (playerHolder == null) {
                    for (holder in owner.playerViewSwitchers) {
                        holder.playerView?.setDefaultArtwork(drawable)
                    }
                } else {
                    playerHolder.playerView?.setDefaultArtwork(drawable)
                }
            }
        }
    }
}
