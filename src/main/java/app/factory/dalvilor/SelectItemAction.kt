/*
 * Adds the item to the fragment's selection keyed by its hashCode; a matching hash replaces the
 * earlier entry.
 */
package app.factory.dalvilor

import com.code.app.view.main.dalvilor.FileListFragment

internal class SelectItemAction(private val fragment: FileListFragment) : (FileItem) -> Unit {
	override fun invoke(item: FileItem) {
		fragment.selectedItems.put(item.hashCode(), item)
	}
}
