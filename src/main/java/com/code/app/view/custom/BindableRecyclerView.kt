package com.code.app.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.util.LinkedList

/**
 * A nested list whose items are handed over as a whole (by data binding through
 * BindingAdapters.setRecyclerData, or by code through setItems). Each row is the binding layout
 * named by the itemLayout attribute, bound with its item as variable 6 ("model"). Without a layout
 * manager from XML the list runs horizontally.
 */
class BindableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /** Positions of the selected rows; the rows at these positions are drawn selected. */
    var selectedPositions: MutableList<Int> = LinkedList()

    private val itemAdapter: ItemAdapter

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.BindableRecyclerView)
        val itemLayout = array.getResourceId(R.styleable.BindableRecyclerView_itemLayout, 0)
        array.recycle()
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        itemAdapter = ItemAdapter(itemLayout)
        adapter = itemAdapter
    }

    /** Replaces the items; null clears the list. */
    fun setItems(items: List<Any>?) {
        itemAdapter.setNewData(items?.let { ArrayList(it) } ?: ArrayList())
    }

    /**
     * Sets the list of selected positions and the listeners of taps on the rows and on their
     * options buttons (the adapter passed to them is this list's own).
     */
    fun setItemListeners(
        selectedPositions: MutableList<Int>,
        itemClickListener: BaseQuickAdapter.OnItemClickListener?,
        itemChildClickListener: BaseQuickAdapter.OnItemChildClickListener?
    ) {
        this.selectedPositions = selectedPositions
        itemAdapter.onItemClickListener = itemClickListener
        itemAdapter.onItemChildClickListener = itemChildClickListener
        itemAdapter.notifyDataSetChanged()
    }

    private inner class ItemAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
        init {
            childClickViewIds.add(R.id.ibOptions)
        }

        override fun convert(helper: BaseViewHolder, item: Any?) {
            val binding = DataBindingUtil.getBinding<ViewDataBinding>(helper.itemView)
                ?: DataBindingUtil.bind<ViewDataBinding>(helper.itemView)
            binding?.setVariable(6, item)
            binding?.executePendingBindings()
            helper.itemView.isSelected = selectedPositions.contains(helper.adapterPosition)
        }
    }
}
