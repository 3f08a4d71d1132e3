package unnamed

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.cloud.box.auth.BoxCloudDrive
import app.cloud.viewer2.CloudService
import app.di.factory.viewmodel.common.OneDriveAuthenticator
import app.extensions.runOnMainThread
import com.box.androidsdk.content.auth.BoxAuthentication
import com.box.androidsdk.content.models.BoxSession
import com.code.app.MainApplication
import com.code.domain.app.model.CloudDriveType

/*
 * The sign-in pieces of DialogClickHandler kinds 2 to 4 (Box session refresh or sign-in, Dropbox and OneDrive
 * sign-in). Each result reaches onResult on the main thread: null when signed in, otherwise the error.
 */

/** The cloud service registered for the drive type name (CloudService.get). */
fun CloudService.Companion.getDrive(context: Context, cloudTypeName: String): CloudService? = get(context, cloudTypeName)

/** The stored Box sign-in of the last signed-in user, or null when nobody signed in. */
fun BoxCloudDrive.Companion.getAuthInfo(context: Context): BoxAuthentication.BoxAuthenticationInfo? {
    val authentication = BoxAuthentication.getInstance()
    val userId = authentication.getLastAuthenticatedUserId(context) ?: return null
    return authentication.getAuthInfo(userId, context)
}

/** Runs the Box sign-in on the drive's session (a new session when the drive has none). */
fun BoxCloudDrive.Companion.authenticate(activity: FragmentActivity, onResult: (Any?) -> Unit) {
    val drive = CloudService.get(activity, CloudDriveType.BoxDrive.name) as BoxCloudDrive?
    val session = drive?.session ?: BoxSession(activity).also { drive?.session = it }
    session.authenticate(activity).addOnCompletedListener { response ->
        runOnMainThread(activity) { onResult(response.exception) }
    }
}

/** Kind 4: the Box session refresh result; a failed refresh falls back to a full sign-in. */
class RefreshResultHandler(val kind: Int, val activity: FragmentActivity, val onResult: (Any?) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (kind != 4) throw IllegalArgumentException("kind $kind")
        if (error == null) onResult(null) else BoxCloudDrive.authenticate(activity, onResult)
    }
}

/** Kind 8: run when the Dropbox auth screen closes; stores its token (SwitchLambda0 kind 8) and reports. */
class AuthResultHandler(val kind: Int, val application: MainApplication, val onResult: (Any?) -> Unit) : () -> Unit {
    override fun invoke() {
        if (kind != 8) throw IllegalArgumentException("kind $kind")
        SwitchLambda0(8, application, { error: Throwable? -> onResult(error) }).invoke()
    }
}

/** Kind 3: the OneDrive sign-in result; a token is stored with the OneDrive service before reporting. */
class LoginResultCallback(val kind: Int, val activity: Activity, val onResult: (Any?) -> Unit) :
    (String?, Throwable?) -> Unit {
    override fun invoke(accessToken: String?, throwable: Throwable?) {
        if (kind != 3) throw IllegalArgumentException("kind $kind")
        if (!accessToken.isNullOrEmpty()) {
            (CloudService.get(activity, CloudDriveType.OneDrive.name) as OneDriveAuthenticator?)?.tokenProvider?.accessToken = accessToken
        }
        runOnMainThread(activity) {
            onResult(if (accessToken.isNullOrEmpty()) throwable ?: Exception("OneDrive sign-in failed") else null)
        }
    }
}
