/*
 * Reads, checks and obtains the Box access token for the cloud drive layer. ensureSignedIn is the
 * entry point: it reports a stored token when getAccessToken finds one, otherwise asks the user
 * through a dialog and runs authenticate, or, without a fragment, only refreshes an expired stored
 * session. getAuthInfo picks the stored BoxAuthenticationInfo that getAccessToken and
 * isTokenExpired read. Refreshes are handed to the BoxCloudDrive found through
 * CloudService.locator, and results reach the caller through callbacks rather than return values.
 */
package app.cloud.box.auth

import app.extensions.cloudDriveName
import android.accounts.NetworkErrorException
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.cloud.viewer2.CloudService
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.cloud.viewer.getThemeColor
import app.util.NetworkUtils
import com.box.androidsdk.content.auth.BoxAuthentication
import com.box.androidsdk.content.auth.BoxAuthentication.BoxAuthenticationInfo
import com.box.androidsdk.content.models.BoxSession
import com.code.data.net.BoxAPI
import com.code.domain.app.model.CloudDriveType
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.box.androidsdk.content.BoxConfig
import com.box.androidsdk.content.utils.SdkUtils

object BoxAccountManager {

    /**
     * Writes the decoded client id, secret and redirect into the SDK's global BoxConfig;
     * BoxCloudDrive's init writes the same three values, so the SDK sees them whichever of the two
     * runs first.
     */
    fun initCredentials() {
        BoxConfig.CLIENT_ID = String(Base64.decode(BoxAPI.getClientID(), Base64.DEFAULT))
        BoxConfig.CLIENT_SECRET = String(Base64.decode(BoxAPI.getClientSecret(), Base64.DEFAULT))
        BoxConfig.REDIRECT_URL = "https://localhost/demo-player/boxapi-callback"
    }

    /**
     * Calls callback with (token, null) when a usable token exists, with (current token, error)
     * after a sign-in or refresh, and with (null, null) when the user declines. channel is a
     * string resource id, used as the dialog message and formatted with the drive name.
     */
    fun ensureSignedIn(context: Context, fragment: Fragment?, channel: Int, callback: ((String?, Throwable?) -> Unit)?) {
        val handler = getAccessToken(context)
        if (!handler.isNullOrEmpty()) {
            callback?.invoke(handler, null)
        } else if (fragment != null) {
            // Shared by both dialog buttons: true starts interactive authentication and then
            // reports whatever token is stored afterward, false reports (null, null).
            val onChoice: (Boolean) -> Unit = { signIn ->
                if (signIn) {
                    authenticate(context) { error ->
                        callback?.invoke(getAccessToken(context), error)
                    }
                } else {
                    callback?.invoke(null, null)
                }
            }
            val activity = fragment.activity ?: return
            val name = cloudDriveName(CloudDriveType.BoxDrive)
            // Not cancelable, so back presses and outside taps do not close it and each button
            // calls onChoice; the negative label is Ignore only for the streaming sign-in message
            // and Cancel otherwise.
            val dialog = AlertDialog.Builder(activity, R.style.AppTheme_Alert)
                    .setCancelable(false)
                    .setTitle(activity.getString(R.string.title_dialog_sign_in_request, name))
                    .setMessage(activity.getString(channel, name))
                    .setPositiveButton(R.string.action_sign_in) { dialog, _ ->
                        dialog.dismiss()
                        onChoice(true)
                    }
                    .setNegativeButton(if (channel == R.string.message_cloud_drive_streaming_sign_in_required) R.string.btn_ignore
                    else R.string.btn_cancel) { dialog, _ ->
                        dialog.cancel()
                        onChoice(false)
                    }
                    .show()
            // Tints the dialog background with the theme colour of the current media, falling back
            // to dark gray when currentMedia holds no value.
            dialog.window?.let { window ->
                val decorView = window.decorView
                val data = MediaRepository.currentMedia.value
                decorView.background = ColorDrawable(if (data != null)
                    MediaThemeUtils.getThemeColor(activity, data, Color.DKGRAY, 240) else Color.DKGRAY)
            }
        } else {
            // Without a fragment no prompt can be shown, so only an expired stored session is
            // refreshed; no stored info, or info that has not expired, yields (null, null).
            val info = getAuthInfo(context)
            if (info != null && isTokenExpired(info)) {
                val drive = CloudService.locator.locate(context, CloudDriveType.BoxDrive.name) as BoxCloudDrive?
                drive?.refreshSession { error ->
                    callback?.invoke(getAccessToken(context), error)
                }
            } else {
                callback?.invoke(null, null)
            }
        }
    }

    /**
     * Prefers the entry stored for the last authenticated user id; if that id is empty or has no
     * entry, it falls back to the only entry when exactly one is stored. Example: two stored users
     * and no last id gives null.
     */
    fun getAuthInfo(context: Context): BoxAuthenticationInfo? {
        val id = BoxAuthentication.getInstance().getLastAuthenticatedUserId(context)
        val infoMap = BoxAuthentication.getInstance().getStoredAuthInfo(context)

        return if (infoMap != null) {
            if (!SdkUtils.isEmptyString(id) && infoMap[id] != null) {
                infoMap[id]
            } else if (infoMap.size == 1) {
                infoMap.values.iterator().next()
            } else {
                null
            }
        } else null
    }

    /**
     * refreshTime is in milliseconds and expiresIn in seconds, hence the * 1000. Example:
     * refreshTime 1,000,000 and expiresIn 3600 expire at 4,600,000 ms. Missing timing counts as
     * expired.
     */
    fun isTokenExpired(authInfo: BoxAuthenticationInfo): Boolean {
        return authInfo.refreshTime == null
                || authInfo.expiresIn() == null
                || authInfo.refreshTime!! + authInfo.expiresIn()!! * 1000 <= System.currentTimeMillis()
    }

    fun getAccessToken(context: Context): String? {
        val info = getAuthInfo(context)

        if (info != null) {
            // Unlike isTokenExpired, missing timing here means the token is returned as is, with
            // no refresh.
            if (info.refreshTime == null || info.expiresIn() == null) return info.accessToken()

            val expirationTime = info.refreshTime!! + info.expiresIn()!! * 1000

            val serverTime = System.currentTimeMillis()

            // Expired: starts a refresh with no callback and returns null, so callers treat the
            // user as signed out until the refresh completes.
            if (expirationTime <= serverTime) {
                val drive = CloudService.locator.locate(context, CloudDriveType.BoxDrive.name) as BoxCloudDrive?
                drive?.refreshSession()
                return null
            } else if (expirationTime - 15 * 60 * 1000L <= serverTime) {
                val drive = CloudService.locator.locate(context, CloudDriveType.BoxDrive.name) as BoxCloudDrive?
                drive?.refreshSession()
            }

            return info.accessToken()
        }

        return null
    }

    /**
     * Reports a NetworkErrorException at once when offline; otherwise signs in through the located
     * drive's session and reports the result through SessionCreateListener on the main thread.
     */
    fun authenticate(context: Context, callback: (Throwable?) -> Unit) {
        val compatContext = context.applicationContext

        if (!NetworkUtils.isOnline(compatContext)) {
            callback(NetworkErrorException(context.getString(R.string.error_network_connection)))
            return
        }

        val drive = CloudService.locator.locate(context, CloudDriveType.BoxDrive.name) as BoxCloudDrive? ?: return
        val session = drive.session ?: return
        // The session and BoxConfig both get the drive's application context rather than the
        // context passed in.
        val appContext = drive.context.applicationContext
        session.setApplicationContext(appContext)
        BoxConfig.APPLICATION_CONTEXT = appContext

        // Starts the session's auth creation task, which signs the user in
        val authTask = session.authenticate(appContext)
        // The listener is attached to the task, so concurrent calls all get a result.
        authTask.addOnCompletedListener(SessionCreateListener<BoxSession>(drive, callback))
    }
}
