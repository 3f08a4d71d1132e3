package app.factory.dalvilor

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.f

/**
 * Lets a plain lambda stand in for an f, passing every argument through unchanged.
 */
internal class ItemClickBridge(
	private val callback: (BaseQuickAdapter<*, *>, View, Int) -> Unit,
): f {

	override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		callback.invoke(adapter, view, position)
	}
}
