/*
 * Fills a save-changes dialog builder with a title, a message and three buttons that act through
 * the owning handler.
 */
package app.search.info

import app.utils.rating.ui.AlertDialogBuilder
import com.flowiemusic.tiles.mp3.player.magictiles.R

class SaveChangesDialog(private val owner: MediaEditFragment.SaveChangesHandler) : (AlertDialogBuilder) -> Unit {

    override fun invoke(builder: AlertDialogBuilder) = builder.run {
        titleResId = R.string.dialog_title_save_changes
        messageResId = R.string.message_save_edit
        // Edit runs no action of its own.
        negativeButton(R.string.btn_edit) { }
        // No closes the host activity without saving.
        neutralButton(R.string.btn_no) { owner.requireActivity().finish() }
        // Save calls the handler's click method with the fragment's root view.
        positiveButton(R.string.btn_save) { owner.onClick(owner.requireView()) }
    }
}
