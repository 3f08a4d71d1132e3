/*
 * Fills an AlertDialogBuilder with the gift-box usage title and layout. The open button runs the
 * given callback, and the later button has no action.
 */
package app.factory.reward

import app.utils.rating.ui.AlertDialogBuilder
import com.flowiemusic.tiles.mp3.player.magictiles.R

class GiftBoxDialogSetup(@JvmField val onOpenGiftBox: () -> Unit) :
    Function1<AlertDialogBuilder, Unit> {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.apply {
            titleResId = R.string.dialog_gift_box_usage_title
            customViewResId = R.layout.fragment_reward_gift_box_usage

            positiveButton(R.string.btn_open_gift_box) { onOpenGiftBox() }
            negativeButton(R.string.btn_later)
        }
    }
}
