/*
 * Shows an image banner page by loading the item's url with Glide into the holder's ImageView and
 * passing clicks to the listener the adapter assigned. setActive raises the active page's
 * elevation to 10 and drops the others to 0. release clears the view reference, so later calls do
 * nothing.
 */
package app.banner.adapter

import android.view.View
import android.widget.ImageView
import app.media.type.MediaItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import app.logging.Timber

internal class ImageBannerHolder(view: View) : BannerViewHolder<MediaItem>(view) {

    private var selected: Boolean = false
    /**
     * Null when the inflated root is not an ImageView; bind then returns without loading.
     */
    private var imageView: ImageView? = view as? ImageView

    override fun bind(item: MediaItem, position: Int) {
        // Any failure in loading or listener setup goes to Timber.error instead of being thrown, so one bad
        // item cannot break the pager.
        try {
            val imageView = this.imageView ?: return
            Glide.with(imageView)
                .load(item.url)
                .run {
                    // scaleType 1 means center-crop and any other value fit-center. With a radius,
                    // the scaling is a transform so it runs before RoundedCorners; scaleType 1
                    // with radius 8 gives CenterCrop, then 8-pixel corners.
                    when (val cornerRadius = item.cornerRadius) {
                        null -> if (item.scaleType == 1) {
                            apply(RequestOptions().centerCrop())
                        } else {
                            apply(RequestOptions().fitCenter())
                        }
                        else -> transform(
                            when (item.scaleType) {
                                1 -> CenterCrop()
                                else -> FitCenter()
                            },
                            RoundedCorners(cornerRadius)
                        )
                    }
                }
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)

            imageView.setOnClickListener {
                // style is read at click time, not at bind time.
                style?.onBannerClick(imageView, item, position)
            }
        } catch (e: Throwable) {
            Timber.error(e)
        }
    }

    override fun release() {
        imageView = null
    }

    override fun setActive(active: Boolean) {
        if (selected == active) return
        selected = active
        imageView?.let { ViewCompat.setElevation(it, if (active) 10f else 0f) }
    }

}
