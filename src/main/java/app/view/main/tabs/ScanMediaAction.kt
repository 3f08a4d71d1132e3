/*
 * Shows a scanning dialog and starts a media scan through the main view model. ScanResultCallback,
 * which is given this action, receives the list and closes the dialog.
 */
package app.view.main.tabs

import app.ui.layout.LoadingDialog
import com.code.app.view.main.MainActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R

class ScanMediaAction(val activity: MainActivity) : () -> Unit {
    /** The activity, as MediaListCallback reads it. */
    val owner: MainActivity
        get() = activity

    override fun invoke() {
        LoadingDialog.showWithCancel(
            activity,
            activity.getString(R.string.message_scanning),
            true,
            { }
        )
        val viewModel = activity.getMainViewModel()
        viewModel.scanMediaFiles(callback = ScanResultCallback(this))
    }
}
