/*
 * Creates a banner view holder for a view type, inflating it into the parent.
 */
package app.media.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.banner.adapter.BannerViewHolder

interface ViewHolderFactory<T> {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BannerViewHolder<T>
}
