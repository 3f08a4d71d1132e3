package app.view.main.tabs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.config.AppConfigManager
import app.util.showToast
import com.code.app.view.main.MainActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * The update dialog's "update now": opens the config's update link, else its store link, else the
 * app's store page.
 */
class ForceUpdateAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val config = AppConfigManager.getConfig()
        val url = config.updateUrl ?: config.appStoreUrl ?: "market://details?id=${activity.packageName}"
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            activity.showToast(R.string.error_no_activity_handler)
        }
    }
}
