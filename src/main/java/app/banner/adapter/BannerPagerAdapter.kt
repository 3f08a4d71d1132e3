/*
 * Supplies banner pages to a ViewPager, building each page with a factory from
 * BannerFactoryRegistry chosen by the item's media type. instantiateItem inflates and binds a
 * holder and records it in holders by position, destroyItem removes and releases it, and
 * setPrimaryItem tells every live holder whether it is the current page. primaryPosition keeps the
 * last primary page, so repeated setPrimaryItem calls for that page are skipped, and it is saved
 * and restored through a Bundle. Items must be MediaItem at runtime, because instantiateItem casts
 * them.
 */
package app.banner.adapter

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.media.type.MediaItem
import app.media.type.MediaType2
import app.promotion.BannerClickListener
import app.promotion.BannerFactoryRegistry
import java.util.ArrayList

class BannerPagerAdapter<T>(
    context: Context,
    private val viewCreatorProvider: BannerFactoryRegistry
) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)

    val holders = SparseArray<BannerViewHolder<*>>()
    val items = ArrayList<T>()

    private var pageWidth = 1f
    /**
     * Holds the page last passed to setPrimaryItem; -1 (POSITION_UNCHANGED) means none, so the
     * next setPrimaryItem call always runs.
     */
    var primaryPosition = PagerAdapter.POSITION_UNCHANGED
    var style: BannerClickListener? = null
    // The click listener every page gets, as PromotionManager names it.
    var listener: BannerClickListener?
        get() = style
        set(value) {
            style = value
        }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        holders.remove(position)

        // Objects that are not holders are only removed from the map.
        val viewHolder = obj as? BannerViewHolder<*> ?: return
        container.removeView(viewHolder.view)
        viewHolder.view = null
        viewHolder.style = null
        viewHolder.release()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getPageWidth(position: Int): Float {
        return pageWidth
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val mediaItem = item as MediaItem
        // Unknown media types fall back to the image factory
        val passed = viewCreatorProvider.factories[mediaItem.type]
            ?: viewCreatorProvider.factories[MediaType2.IMAGE]
            ?: throw IllegalArgumentException("Media type is not supported " + mediaItem.type)
        return passed.inflate(inflater, container, position).also {
            it.style = style
            it.bind(mediaItem, position)
            // Index 0 puts the page view first in the container's child order.
            container.addView(it.view, 0)
            holders.put(position, it)
            // A new holder at the primary position still needs its setPrimaryItem call.
            if (position == primaryPosition) primaryPosition = PagerAdapter.POSITION_UNCHANGED
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === (obj as? BannerViewHolder<*>)?.view
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        if (state != null && state is Bundle) {
            state.classLoader = loader
            primaryPosition = state.getInt(KEY_POSITION, -1)
        }
    }

    override fun saveState(): Parcelable? {
        return Bundle().apply {
            putInt(KEY_POSITION, primaryPosition)
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (position == primaryPosition) return
        primaryPosition = position

        val size = holders.size()
        for (i in 0 until size) {
            val key = holders.keyAt(i)
            val value = holders.valueAt(i)
            value.setActive(key == position)
        }
    }

    override fun getItemPosition(obj: Any): Int {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages
        // from items.
        return POSITION_NONE
    }

    companion object {
        private const val KEY_POSITION = "primary_position"
    }
}
