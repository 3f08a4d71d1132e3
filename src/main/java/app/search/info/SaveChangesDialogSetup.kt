/*
 * Configures the unsaved-changes prompt that EditInfoFragment shows on Back. Edit has no action of
 * its own, No dismisses the fragment and discards the edits, and Save goes through onDoneClick,
 * which still rejects an empty title.
 */
package app.search.info

import app.utils.rating.ui.AlertDialogBuilder
import com.flowiemusic.tiles.mp3.player.magictiles.R

class SaveChangesDialogSetup(
    private val fragment: EditInfoFragment
) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.messageResId = R.string.message_save_edit
        builder.titleResId = R.string.dialog_title_save_changes
        builder.negativeButton(R.string.btn_edit)
        builder.neutralButton(R.string.btn_no) { fragment.dismiss() }
        builder.positiveButton(R.string.btn_save) { fragment.onDoneClick(fragment.requireView()) }
    }
}
