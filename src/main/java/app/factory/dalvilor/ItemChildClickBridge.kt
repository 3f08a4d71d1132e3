package app.factory.dalvilor

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.g

/**
 * Lets a plain lambda stand in for a g, passing every argument through unchanged.
 */
internal class ItemChildClickBridge(
	private val callback: (BaseQuickAdapter<*, *>, View, Int) -> Unit,
): g {

	override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		callback.invoke(adapter, view, position)
	}
}
