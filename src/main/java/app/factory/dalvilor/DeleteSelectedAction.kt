/*
 * Click handler that copies the fragment's selected items into a list, opens a loading dialog and
 * asks the view model to delete them.
 */
package app.factory.dalvilor

import com.code.app.view.main.dalvilor.FileListFragment

import android.view.View
import app.ui.layout.LoadingDialog
import com.flowiemusic.tiles.mp3.player.magictiles.R

internal class DeleteSelectedAction(private val fragment: FileListFragment) : (View) -> Unit {
	override fun invoke(v: View) {
		// The view model receives this separate list copy, not the fragment's live selection.
		val selectedItems = ArrayList<FileItem>()
		fragment.selectedItems.apply {
			for (i in 0 until this.size()) {
				selectedItems.add(this.valueAt(i))
			}
		}

		// EmptyAction is the cancel callback, and it does nothing.
		LoadingDialog.showWithCancel(fragment.requireActivity(),
			fragment.requireActivity().getString(R.string.message_delete_files),
			false,
			EmptyAction)

		fragment.viewModel.deleteMedia(selectedItems)
	}
}
