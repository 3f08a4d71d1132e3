/*
 * Creates a VideoBannerHolder for one page by inflating the layout, list_item_banner_video by
 * default, into parent without attaching it; the adapter adds the view in instantiateItem.
 */
package app.banner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.banner.R
import app.media.adapter.ViewHolderFactory
import app.media.type.MediaItem

internal class VideoHolderFactory(
    @LayoutRes private val layoutId: Int = R.layout.list_item_banner_video
) : ViewHolderFactory<MediaItem> {

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup,
        position: Int
    ): BannerViewHolder<MediaItem> {
        val bannerView = inflater.inflate(layoutId, parent, false)
        return VideoBannerHolder(bannerView)
    }
}
