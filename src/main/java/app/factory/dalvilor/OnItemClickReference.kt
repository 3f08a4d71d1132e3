/*
 * Callable that forwards a row click (adapter, view, position) to FileListFragment.onItemClick for
 * its fragment, so it can stand in as a listener lambda.
 */
package app.factory.dalvilor

import com.code.app.view.main.dalvilor.FileListFragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class OnItemClickReference(private val fragment: FileListFragment) : (BaseQuickAdapter<*, *>, View, Int) -> Unit {
	override fun invoke(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
		FileListFragment.onItemClick(fragment, adapter, v, position)
	}
}
