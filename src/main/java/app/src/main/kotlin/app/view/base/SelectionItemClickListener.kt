/*
 * Long-click listener that starts selection mode. It saves the toolbar title, swaps in the
 * selection menu and navigation icon, and installs the manager's normal click listener while
 * keeping the previous one. It then redraws all rows and selects the pressed position.
 */
package app.view.base

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectionItemClickListener<T>(
		private val holder : SelectionManager<T>) : BaseQuickAdapter.OnItemLongClickListener {
	
	override fun onItemLongClick(
			adapter : BaseQuickAdapter<Any, BaseViewHolder>?,
			view : View?,
			position : Int) : Boolean {
		// Long clicks during selection mode or on locked positions are consumed with no change.
		if (holder.selectionMode) {
			return true
		}
		if (holder.lockedPositions.contains(position)) {
			return true
		}
		
		with(holder) {
			selectionMode = true
			
			toolbar?.apply {
				previousTitle = title?.toString()
				
				menu.clear()
				// With neither selectionMenuRes nor menuRes set, the toolbar is left with an empty
				// menu.
				if ((holder.selectionMenuRes ?: holder.menuRes) != null) {
					inflateMenu((holder.selectionMenuRes ?: holder.menuRes)!!)
				}
				
				setNavigationIcon(holder.navigationIconRes)
			}
			
			// The identity check keeps previousListener from being overwritten with normalListener
			// when it is already installed.
			if (holder.adapter.onItemClickListener !== normalListener) {
				previousListener = holder.adapter.onItemClickListener
				holder.adapter.onItemClickListener = normalListener
			}
			
			holder.adapter.notifyDataSetChanged()
			toggleSelection(position)
		}
		
		return true
	}
}
