/*
 * Handles the end of a config load while the activity is still alive. It either shows a mandatory
 * update dialog or moves on to the promotion check. The config and error arguments are ignored;
 * the decision reads isForceUpdateRequired and the stored config instead.
 */
package app.view.main.tabs

import android.widget.ImageView
import app.config.AppConfigManager
import app.ui.layout.LoadingDialog
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.AppConfig
import com.flowiemusic.tiles.mp3.player.magictiles.R

class ConfigLoadedCallback(private val activity: MainActivity) : (AppConfig?, Throwable?) -> Unit {
    override fun invoke(config: AppConfig?, error: Throwable?) {
        // Returns without touching the UI when the activity is destroyed or finishing, since the
        // load can complete after the activity has ended.
        if (activity.isDestroyed || activity.isFinishing) return
        if (activity.isForceUpdateRequired()) {
            val currentConfig = AppConfigManager.currentOrDefault()
            // A title and message from the config take priority. When either is null, the string
            // resources are used, and the message formats in the config's versionName.
            val dialogTitle = currentConfig.updateTitle ?: "${activity.getString(R.string.title_dialog_mandatory_update)}"
            val dialogMessage = currentConfig.updateMessage ?: activity.getString(R.string.message_mandatory_update, currentConfig.versionName)
            // The config's forceUpdateCancellable value is passed to the dialog, and
            // ForceUpdateAction is passed as the action for the update button.
            LoadingDialog.show(activity, R.raw.buildevalution, ImageView.ScaleType.FIT_CENTER, "$dialogTitle\n\n$dialogMessage", true, activity.getString(R.string.btn_update_now), currentConfig.forceUpdateCancellable, ForceUpdateAction(activity))
        } else {
            activity.showPromotionIfEligible()
        }
    }
}
