package app.view.base

import ads.nativeview.AdContainer
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseViewHolder
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * Row holder of the app's list adapters: the row's data binding (null for a layout without one)
 * and its ad slot (null for a row without an adContainer view).
 */
open class ListViewHolder(view: View) : BaseViewHolder(view) {

    var adContainer: AdContainer? = null
    var binding: ViewDataBinding? = null

    init {
        itemView.findViewById<ViewGroup>(R.id.adContainer)?.let {
            adContainer = AdContainer(it)
        }
        // A row inflated from a plain layout has no binding.
        binding = runCatching { DataBindingUtil.bind<ViewDataBinding>(itemView) }.getOrNull()
    }

    /** The view with [viewId] in this row, or null. */
    fun findView(viewId: Int): View? = itemView.findViewById(viewId)
}
