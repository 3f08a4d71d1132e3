/*
 * Shows the helper's message as a toast through the fragment's activity, but only on success and
 * only when both message and activity exist.
 */
package app.factory.dalvilor

import com.code.app.view.main.dalvilor.FileListFragment

import app.util.showToastText
import android.app.Activity
import app.ui.layout.SnackbarHelper

internal class ActionCallback(
	private val fragment: FileListFragment,
	activity: Activity,
) : SnackbarHelper(activity) {

	override fun showSnackbar(isSuccessful: Boolean) {
		if (isSuccessful) {
			this.message?.apply { fragment.activity?.showToastText(this) }
		}
	}
}
