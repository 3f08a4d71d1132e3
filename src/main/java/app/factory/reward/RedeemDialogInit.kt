package app.factory.reward

import android.view.View
import app.utils.rating.ui.AlertDialogBuilder
import com.code.app.view.main.reward.model.BuyItem
import com.flowiemusic.tiles.mp3.player.magictiles.R
import unnamed.ActionLambda

/**
 * Configures the redeem confirmation dialog for one item: its custom view, a cancel button, and a
 * redeem button that starts the redeem of item on owner (ActionLambda kind 20).
 */
class RedeemDialogInit(
    @JvmField val owner: RewardProfileFragment,
    @JvmField val item: BuyItem,
    private val customView: View?
) : Function1<AlertDialogBuilder, Unit> {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.customView = customView
        builder.negativeButton(R.string.btn_cancel)
        builder.positiveButton(R.string.title_redeem, ActionLambda(20, this))
    }
}
