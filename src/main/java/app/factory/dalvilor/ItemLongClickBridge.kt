package app.factory.dalvilor

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.h

/**
 * Lets a plain lambda stand in for an h, returning the lambda's result unchanged.
 */
internal class ItemLongClickBridge(
	private val callback: (BaseQuickAdapter<*, *>, View, Int) -> Boolean,
): h {

	override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
		return callback.invoke(adapter, view, position)
	}
}
