/*
 * Gets a Dropbox token for a caller and asks the user to sign in when needed. A linked session
 * returns the token saved in shared preferences at once. Otherwise a non-cancelable dialog
 * registers DropboxAuthLifecycleCallbacks and starts OAuth, and when that flow reports back
 * without an error the method runs again so the linked branch can hand over the token. Cancelling
 * ends with a CancellationException, and without a parent fragment the callback gets two nulls.
 */
package app.auth.dropbox

import app.extensions.cloudDriveName
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.cloud.viewer.getTrackData
import app.media.sync.dropbox.DropboxSessions
import com.code.domain.app.model.CloudDriveType
import com.dropbox.core.android.Auth
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.util.concurrent.CancellationException
import app.logging.Timber
import unnamed.SwitchLambda0

private const val DROPBOX_APP_KEY = "YOUR_DROPBOX_APP_KEY"

class DropboxAuthUi {
    fun showSignInDialog(context: Context, parent: Fragment?, requestMessage: Int, callback: ((String?, Throwable?) -> Unit)?) {
        // Checked on every call, including the rerun after OAuth, so the dialog reappears only
        // while the session is still unlinked.
        if (DropboxSessions.isLinked(context)) {
            callback?.let {
                // The preference file is named after the app_name string resource, looked up at runtime
                val identifier = try {
                    context.resources.getIdentifier("app_name", "string", context.packageName)
                } catch (e: Exception) {
                    Log.e("Error", e.message, e)
                    0
                }
                val preferences = context.getSharedPreferences(
                    (if (identifier != 0) context.getString(identifier) else null) + "Dropbox_Prefs",
                    Context.MODE_PRIVATE
                )
                // The stored token may be null; the error slot is always null in this branch.
                it(preferences.getString("access-token", null), null)
            }
        } else if (parent != null) {
            // Shared by the OAuth completion path and the negative button: null reruns the whole
            // method, while any error is logged and passed on with a null token.
            val callbackHandler: (Throwable?) -> Unit = { error ->
                if (error == null) {
                    showSignInDialog(context, parent, requestMessage, callback)
                } else {
                    Timber.error(error)
                    callback?.invoke(null, error)
                }
            }
            // With no attached activity nothing is shown and the callback is never invoked.
            parent.activity?.let {
                val driveName = cloudDriveName(CloudDriveType.Dropbox)
                AlertDialog.Builder(it, R.style.AppTheme_Alert)
                    .setCancelable(false)
                    .setTitle(it.getString(R.string.title_dialog_sign_in_request, driveName))
                    .setMessage(it.getString(requestMessage, driveName))
                    .setPositiveButton(R.string.action_sign_in) { _, _ ->
                        it.application.registerActivityLifecycleCallbacks(
                            DropboxAuthLifecycleCallbacks(it.application, SwitchLambda0(8, it.application, callbackHandler))
                        )
                        // Started only after the lifecycle callbacks are registered, so the
                        // destruction of AuthActivity cannot be missed.
                        Auth.startOAuth2Authentication(it, DROPBOX_APP_KEY)
                    }
                    .setNegativeButton(if (requestMessage == R.string.message_cloud_drive_streaming_sign_in_required) R.string.btn_ignore else R.string.btn_cancel) { _, _ -> callbackHandler(CancellationException()) }
                    .show().window?.let { window ->
                        val decorView = window.decorView
                        val track = MediaRepository.currentMedia.getTrackData()
                        // Tints the dialog from the current track when there is one, and uses the
                        // fixed fallback color otherwise.
                        val backgroundColor = if (track != null) MediaThemeUtils.resolveBackgroundColor(it, track, 0xFF444444.toInt(), 240) else 0xFF444444.toInt()
                        decorView.background = ColorDrawable(backgroundColor)
                    }
            }
        } else {
            // There is no fragment to show a dialog from, so the caller learns neither a token nor
            // an error.
            callback?.let { it(null, null) }
        }
    }
}
