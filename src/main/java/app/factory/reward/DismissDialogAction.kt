/*
 * Closes the shared loading dialog. If the showing flag is still set, it then shows a queued ad
 * through the reward manager, or a no-ad alert when no ad is queued. Otherwise it runs the
 * optional abort handler.
 */
package app.factory.reward

import androidx.fragment.app.FragmentActivity
import ad.display.control.AdQueueRunner
import app.ui.layout.LoadingDialog
import app.util.showAlertDialog
import unnamed.GiftBoxDialogConfigurer.noRewardAdConfigurer
import java.util.concurrent.atomic.AtomicBoolean
import app.logging.Timber

internal class DismissDialogAction(private val adQueueRunner: AdQueueRunner,
                                   private val showing: AtomicBoolean,
                                   private val rewardManager: RewardManager,
                                   private val activity: FragmentActivity, private val handleLoadedAfterAbort: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        // A failed cancel is only logged, so the shared reference is still cleared and the choice
        // below still runs.
        try {
            LoadingDialog.dialog?.cancel()
        } catch (t: Throwable) {
            Timber.error(t)
        }
        LoadingDialog.dialog = null
        if (showing.get()) {
            if (adQueueRunner.hasAds()) {
                rewardManager.showAd(activity, adQueueRunner)
            } else {
                activity.showAlertDialog(configure = noRewardAdConfigurer)
            }
        } else {
            handleLoadedAfterAbort?.invoke()
        }
    }
}
