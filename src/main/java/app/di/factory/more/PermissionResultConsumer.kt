/*
 * Handles the result of the storage permission request made by RequestStorageAction. When access
 * is granted, it opens the config's updateUrl in whatever app can view it, turning a missing
 * handler or any other failure into a toast plus a log entry. When access is denied, it shows a
 * long denial toast instead.
 */
package app.di.factory.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

class PermissionResultConsumer<T : Any>(private val outer: RequestStorageAction) : Consumer<T> {

    override fun accept(isPermissionGranted: T) {
        // This cast throws ClassCastException for any T that is not Boolean, so the consumer must
        // be created with Boolean.
        val isGranted = isPermissionGranted as Boolean

        if (isGranted) {
            val activity = outer.activity
            // A null or empty config.updateUrl only skips opening it.
            val updateUrl = outer.config.updateUrl ?: ""

            // The activity and config both come from RequestStorageAction, captured when that
            // object was built, not at the time of the callback.
            if (activity != null && !TextUtils.isEmpty(updateUrl)) {
                if (!TextUtils.isEmpty(updateUrl)) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activity, activity.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
                        Timber.error(e)
                    } catch (e: Exception) {
                        Toast.makeText(activity, activity.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                        Timber.error(e)
                    }
                }

            }
        } else {
            // Fail
            Toast.makeText(outer.activity, R.string.message_permission_denied, Toast.LENGTH_LONG).show()
        }
    }
}
