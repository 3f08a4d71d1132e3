/*
 * Base for one banner page, holding its view and click listener, which BannerPagerAdapter binds,
 * activates and releases.
 */
package app.banner.adapter

import android.view.View
import app.promotion.BannerClickListener

abstract class BannerViewHolder<T>(var view: View?) {

    var style: BannerClickListener? = null

    abstract fun bind(item: T, position: Int)
    abstract fun release()
    abstract fun setActive(active: Boolean)
}
