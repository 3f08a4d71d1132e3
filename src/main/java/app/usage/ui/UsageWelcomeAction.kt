package app.usage.ui

import androidx.fragment.app.FragmentActivity
import app.utils.rating.ui.AlertDialogBuilder
import com.flowiemusic.tiles.mp3.player.magictiles.R
import unnamed.ActionLambda

/**
 * The first run's welcome dialog: "how to" opens the usage guide (UsageDialog), "later" closes it
 * (and it comes back on the next start until the guide has been seen).
 */
class UsageWelcomeAction(@JvmField val activity: FragmentActivity) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.titleResId = R.string.title_usage_welcome
        builder.messageResId = R.string.message_usage_welcome
        builder.positiveButton(R.string.btn_usage, ActionLambda(2, this))
        builder.negativeButton(R.string.btn_later)
    }
}
