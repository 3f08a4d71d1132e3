/*
 * Handles a permission result. A granted result triggers a delayed reload. A denied one shows a
 * dark-grey sheet explaining the denial, with buttons to request the permission again or open the
 * permission settings.
 */
package app.view.main.tabs

import android.graphics.Color
import android.view.View
import app.factory.core.MediaThemeUtils
import com.code.app.sheetview.SheetView
import com.code.app.view.main.MainActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R

class PermissionResultCallback(@JvmField val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            activity.reloadAfterDelay()
            // Returning here means the denial sheet below is built only when the permission is
            // refused.
            return
        }

        val sheet = MediaThemeUtils.createSheetView(activity)
        sheet.setMessage(activity.getString(R.string.error_permission_denied_do_not_ask_again))
        sheet.setBackgroundTint(Color.DKGRAY)
        // Both button handlers ignore the view and sheet arguments and only call back into the
        // activity.
        sheet.addButton(
            R.string.btn_request_permission,
            R.drawable.ic_check_black_24dp
        ) { v: View, sv: SheetView -> activity.requestPermission(); }

        sheet.addButton(
            R.string.btn_goto_permission_settings,
            R.drawable.ic_settings_20px,
        ) { v: View, sv: SheetView -> activity.goToPermissionSettings() }

        sheet.addSpace(16f)
        sheet.show(null)
    }
}
