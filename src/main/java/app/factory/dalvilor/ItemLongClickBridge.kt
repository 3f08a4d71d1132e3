package app.factory.dalvilor

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Lets a plain lambda stand in for an OnItemLongClickListener, returning the lambda's result unchanged.
 */
internal class ItemLongClickBridge(
	private val callback: (BaseQuickAdapter<*, *>, View, Int) -> Boolean,
): BaseQuickAdapter.OnItemLongClickListener {

	override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
		return callback.invoke(adapter, view, position)
	}
}
