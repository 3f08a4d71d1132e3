package app.player.pager

import androidx.fragment.app.FragmentActivity
import app.ui.layout.LoadingDialog
import com.flowiemusic.tiles.mp3.player.magictiles.R

internal class ScanMediaPrompt(
    private val fragment: PlayerPagerFragment,
    private val context: FragmentActivity
): (Boolean) -> Unit {

    fun showScanDialog(newOnlySearch: Boolean) {
        val message = if (newOnlySearch) {
            fragment.getString(R.string.message_scanning_new_only)
        } else {
            fragment.getString(R.string.message_scanning)
        }

        // The background button only dismisses the dialog, and the scan started below is not
        // cancelled here.
        LoadingDialog.instance.showRocket(
            context = context,
            message = message,
            cancellable = true,
            transparentAction = fragment.getString(R.string.btn_run_background),
            onTransparentClick = { LoadingDialog.instance.dismiss() }
        )

        // The handler reloads the queue and dismisses this dialog when it is invoked.
        fragment.getViewModel().scanMediaFiles(newOnlySearch, ScanResultHandler(this))
    }

    override fun invoke(p1: Boolean) {
        showScanDialog(p1)
    }
}
