/*
 * Checks the storage write permission. If it is granted, content reloads after a delay; if not,
 * the welcome layout replaces the screen with a button that requests the permission again.
 */
package app.view.main.tabs

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Button
import com.code.app.view.main.MainActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R

class StorageCheckAction(private val activity: MainActivity) : () -> Unit {
    /** The activity, as ClickDispatcher kind 1 reads it. */
    @JvmField
    val owner: MainActivity = activity

    override fun invoke() {
        // Does no view work once the activity is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) return

        // Below API 23, permissions are granted at install, so the check counts as passed.
        val permitted = if (Build.VERSION.SDK_INT >= 23) {
            activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

        if (!permitted) {
            // setContentView replaces the whole screen, so the button is looked up afresh, and the
            // ?. skips the listener if the layout has no such view.
            activity.setContentView(R.layout.layout_welcome)
            val btnRetry = activity.findViewById<Button>(R.id.btnLoadingAction)
            btnRetry?.setOnClickListener { activity.requestPermission() }
            return
        }

        activity.reloadAfterDelay()
    }
}
