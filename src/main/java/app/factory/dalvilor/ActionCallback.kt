package app.factory.dalvilor

import android.app.Activity
import app.ui.layout.SnackbarHelper
import d3.g0.h1

internal class ActionCallback(
	private val fragment: FileListFragment,
	activity: Activity,
) : SnackbarHelper(activity) {

	override fun showSnackbar(isSuccessful: Boolean) {
		// Only a successful result shows the message; a failure or a null message shows nothing.
		if (isSuccessful) {
			this.message?.apply { fragment.activity?.h1(this) }
		}
	}
}
