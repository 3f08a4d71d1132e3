package app.factory.dalvilor

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Lets a plain lambda stand in for an OnItemChildClickListener, passing every argument through unchanged.
 */
internal class ItemClickBridge(
	private val callback: (BaseQuickAdapter<*, *>, View, Int) -> Unit,
): BaseQuickAdapter.OnItemChildClickListener {

	override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		callback.invoke(adapter, view, position)
	}
}
