package app.player.pager

import android.content.Context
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
        fragment.viewModel.scanMediaFiles(newOnlySearch, ScanResultHandler(this))
    }

    override fun invoke(p1: Boolean) {
        showScanDialog(p1)
    }

    /** The fragment this prompt scans for (ActionLambda 16 reads it). */
    @JvmField
    val owner: PlayerPagerFragment = fragment
}

/** The loading dialog in the instance form the scan prompt uses. */
internal val LoadingDialog.instance: LoadingDialog get() = this

/** The rocket dialog with a cancel ("run in background") action. */
internal fun LoadingDialog.showRocket(
    context: Context,
    message: String,
    cancellable: Boolean,
    transparentAction: String,
    onTransparentClick: () -> Unit
) = showRocket(context, message, cancellable, transparentAction, onTransparentClick)
