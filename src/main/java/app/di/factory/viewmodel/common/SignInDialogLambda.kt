/*
 * Takes the outcome of the silent token attempt and decides the next step. A non-empty token is
 * stored in the OneDrive authenticator's token provider and passed to callback. A null or empty
 * token with a fragment shows a dialog: its positive button starts interactive sign-in through
 * SignInLambda, and its negative button reports (null, null). Without a fragment, callback gets
 * (null, null). In both empty cases the silent error is not passed on.
 */
package app.di.factory.viewmodel.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.cloud.viewer2.CloudService
import app.extensions.cloudDriveName
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.cloud.viewer.getMediaColor
import com.code.domain.app.model.CloudDriveType
import com.flowiemusic.tiles.mp3.player.magictiles.R

internal class SignInDialogLambda(
    private val context: Context,
    private val callback: ((accessToken: String?, throwable: Throwable?) -> Unit)?,
    private val fragment: Fragment?,
    private val requestMessage: Int
) : (String?, Throwable?) -> Unit {
    override fun invoke(accessToken: String?, throwable: Throwable?) {
        if (accessToken.isNullOrEmpty() == false) {
            // If CloudService.get returns null, the nullable cast yields null and the token is not
            // stored.
            val authTokenProvider = (CloudService.get(context, CloudDriveType.OneDrive.name) as OneDriveAuthenticator?)?.tokenProvider
            authTokenProvider?.accessToken = accessToken
        }

        if (accessToken.isNullOrEmpty()) {
            if (fragment != null) {
                // Wraps callback so an interactive token is stored the same way as a silent one
                // before it is reported.
                val onResult: (String?, Throwable?) -> Unit = { token, error ->
                    if (token.isNullOrEmpty() == false) {
                        val provider = (CloudService.get(context, CloudDriveType.OneDrive.name) as OneDriveAuthenticator?)?.tokenProvider
                        provider?.accessToken = token
                    }
                    callback?.invoke(token, error)
                }
                // A fragment with no activity ends here, and callback is never invoked.
                val activity = fragment.activity ?: return
                val driveName = cloudDriveName(CloudDriveType.OneDrive)
                // It is not cancelable, so back presses and touches outside it cannot close it
                // without a button choice.
                val dialog = AlertDialog.Builder(activity, R.style.AppTheme_Alert)
                    .setCancelable(false)
                    .setTitle(activity.getString(R.string.title_dialog_sign_in_request, driveName))
                    .setMessage(activity.getString(requestMessage, driveName))
                    .setPositiveButton(R.string.action_sign_in) { _, _ ->
                        val client = OneDriveClient.getInstance(activity)
                        // The interactive result is stored, then passed to callback.
                        client.acquireApi(SignInLambda(client, activity, onResult))
                    }
                    .setNegativeButton(
                        if (requestMessage == R.string.message_cloud_drive_streaming_sign_in_required) R.string.btn_ignore else R.string.btn_cancel
                    ) { _, _ ->
                        onResult(null, null)
                    }
                    .show()
                // Tint the dialog background with the color of the current media, if any
                dialog.window?.let { window ->
                    val decorView = window.decorView
                    val data = MediaRepository.currentMedia.value
                    // With no current media, the background falls back to dark gray.
                    val color = if (data != null) {
                        MediaThemeUtils.getMediaColor(activity, data, Color.DKGRAY, 240)
                    } else {
                        Color.DKGRAY
                    }
                    decorView.background = ColorDrawable(color)
                }
            } else {
                // Without a fragment there is nowhere to show a prompt, so the caller only learns
                // that no token is available.
                callback?.invoke(null, null)
            }
        } else {
            // Silent success: the token was already stored above.
            callback?.invoke(accessToken, null)
        }
    }
}
