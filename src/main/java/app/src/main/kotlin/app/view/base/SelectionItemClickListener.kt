package app.view.base

import android.view.View
import e3.k.a.c.a.h
import e3.k.a.c.a.j
import e3.k.a.c.a.l

class SelectionItemClickListener<T>(
		private val holder : SelectionManager<T>) : h {
	
	override fun a(
			adapter : j<Any, l>?,
			view : View?,
			position : Int) : Boolean {
		// Returns true on every path, so the event is always consumed; clicks during selection
		// mode or on locked positions do nothing here.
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
				if (holder.menuRes != null) {
					n(holder.menuRes!!)
				}
				
				setNavigationIcon(holder.navigationIconRes)
			}
			
			// The earlier listener is kept only once, so repeated entry never overwrites it with
			// normalListener.
			if (holder.adapter.j !== normalListener) {
				previousListener = holder.adapter.j
				holder.adapter.j = normalListener
			}
			
			holder.adapter.notifyDataSetChanged()
			toggleSelection(position)
		}
		
		return true
	}
}
