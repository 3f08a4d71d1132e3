/*
 * Glide request listener that tells the mini player its image load has finished, passing the same
 * two millisecond values on failure and on success.
 */
package app.player.pager

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.code.app.view.main.player.MiniPlayerView

class MiniPlayerImageListener(private val miniPlayerView: MiniPlayerView) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        miniPlayerView.onImageLoadFinished(3000L, 500L)
        // Returning false leaves Glide to go on with its default handling of the target; the same
        // holds on success.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        miniPlayerView.onImageLoadFinished(3000L, 500L)
        return false
    }
}
