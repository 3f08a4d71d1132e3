/*
 * Long-press handler that enters selection: with no action mode active, a long press on a file
 * starts one, selects the file and redraws its row.
 */
package app.factory.dalvilor

import com.code.app.view.main.dalvilor.FileListFragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class OnItemLongClickReference(
	private val fragment: FileListFragment,
) : (BaseQuickAdapter<*, *>, View, Int) -> Boolean {
	override fun invoke(adapter: BaseQuickAdapter<*, *>, v: View, position: Int): Boolean {
		var result = false
		// While an action mode exists, or when the item is not a FileItem, false is returned.
		if (fragment.actionMode == null) {
			val item = adapter.getItem(position) as? FileItem
			if (item != null) {
				// A long press on a directory still returns true but selects nothing.
				if (!item.isDirectory) {
					fragment.activity?.startActionMode(fragment.actionModeCallback)

					fragment.selectedItems.put(item.hashCode(), item)
					adapter.notifyItemChanged(position)
				}
				result = true
			}
		}
		return result
	}
}
