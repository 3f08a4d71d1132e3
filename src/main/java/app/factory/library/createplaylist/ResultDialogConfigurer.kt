/*
 * Fills an alert dialog builder for a result message, with a fixed result title, the given text
 * and a single OK button.
 */
package app.factory.library.createplaylist

import app.utils.rating.ui.AlertDialogBuilder

import com.flowiemusic.tiles.mp3.player.magictiles.R

class ResultDialogConfigurer(val message: String) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.apply {
            titleResId = R.string.title_dialog_result
            // The this@ label is needed because, inside apply, a bare message refers to the
            // builder's own property.
            this.message = this@ResultDialogConfigurer.message
            positiveButton(R.string.btn_ok)
        }
    }
}
