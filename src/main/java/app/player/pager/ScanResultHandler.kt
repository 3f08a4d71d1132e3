/*
 * Handles a finished media scan by reloading the repository's queue. It closes the loading dialog
 * only when the reload calls back, and it ignores the scanned list.
 */
package app.player.pager

import app.factory.core.MediaRepository
import app.ui.layout.LoadingDialog
import com.code.domain.app.model.MediaData

internal class ScanResultHandler(
    private val prompt: ScanMediaPrompt
) : (List<MediaData>?) -> Unit {
    val owner: ScanMediaPrompt get() = prompt

    override fun invoke(p1: List<MediaData>?) {
        MediaRepository.instance.reloadQueue {
            LoadingDialog.instance.dismiss()
        }
    }
}
