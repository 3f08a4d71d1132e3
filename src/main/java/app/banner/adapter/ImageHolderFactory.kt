/*
 * Creates an ImageBannerHolder for one page by inflating the given layout into parent without
 * attaching it; the adapter adds the view itself.
 */
package app.banner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.media.adapter.ViewHolderFactory
import app.media.type.MediaItem

internal class ImageHolderFactory(
    @LayoutRes private val layoutId: Int
) : ViewHolderFactory<MediaItem> {

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup,
        position: Int
    ) = ImageBannerHolder(inflater.inflate(layoutId, parent, false))

}
