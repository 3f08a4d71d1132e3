package app.factory.dalvilor

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Lets a plain lambda stand in for an OnItemClickListener, passing every argument through unchanged.
 */
internal class ItemChildClickBridge(
	private val callback: (BaseQuickAdapter<*, *>, View, Int) -> Unit,
): BaseQuickAdapter.OnItemClickListener {

	override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		callback.invoke(adapter, view, position)
	}
}
