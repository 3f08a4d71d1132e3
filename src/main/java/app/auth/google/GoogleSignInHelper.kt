/*
 * Runs the Google Drive sign-in flow shared by every caller through GoogleAuthProvider.helper.
 * signIn inspects the last signed-in account: a valid one gets a read-only Drive token from
 * AccountManager, an expired one tries one silent sign-in and then reruns non-silently, and a
 * missing one shows a prompt if a fragment is given. A successful prompt reruns signIn through
 * GoogleSignInRetryCallback, so the callback is finally invoked from whichever branch the new
 * account state selects.
 */
package app.auth.google

import app.extensions.cloudDriveName
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.cloud.viewer.getTrackData
import app.util.NetworkUtils
import com.code.domain.app.model.CloudDriveType
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnFailureListener
import java.util.concurrent.CancellationException
import app.logging.Timber
import unnamed.RateOrSignInListener

class GoogleSignInHelper {
    /**
     * Requests email, profile and read-only Drive access; sign-out and silent sign-in both use a
     * client built here.
     */
    fun buildClient(context: Context): GoogleSignInClient {
        return GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.readonly"))
                .build()
        )
    }

    fun signIn(
        context: Context,
        fragment: Fragment? = null,
        requestMessage: Int = R.string.message_cloud_drive_streaming_sign_in_required,
        silentSignIn: Boolean = true,
        callback: ((String?, Throwable?) -> Unit)? = null
    ) {
        val signInAccount = GoogleSignIn.getLastSignedInAccount(context.applicationContext)
        // A signed-in account with no Android Account attached is treated like no account at all.
        val account = signInAccount?.account
        if (account != null) {
            // While the account has not expired the token comes from AccountManager; otherwise
            // silent sign-in or an immediate callback.
            if (!signInAccount.isExpired) {
                val accountManager = AccountManager.get(context.applicationContext)
                val bundle = Bundle()
                // Wraps both callbacks in one GoogleCallbackDelegate so only the first of them
                // reaches the caller.
                val managerCallback = GoogleCallbackDelegate(
                    GoogleAuthTokenCallback(fragment, requestMessage, context, silentSignIn, callback),
                    NetworkErrorHandler(callback, context)
                )
                // Handler(managerCallback) binds to the calling thread's Looper, so this branch
                // needs a thread that has one, and the result is delivered there. The empty bundle
                // adds no options.
                accountManager.getAuthToken(
                    account, "oauth2:https://www.googleapis.com/auth/drive.readonly", bundle, true,
                    managerCallback, Handler(managerCallback)
                )
            } else if (silentSignIn) {
                // Example: an expired account with silentSignIn true. Whatever the task outcome,
                // GoogleSignInFragmentListener calls signIn again with silentSignIn false, and if
                // the account is still expired the next branch answers.
                buildClient(context).silentSignIn().addOnCompleteListener(
                    GoogleSignInFragmentListener(context, fragment, requestMessage, callback)
                ).addOnFailureListener(
                    OnFailureListener { Timber.error(it) }
                )
            } else {
                // The token is null here, and the error is a NetworkErrorException only when
                // offline, so two nulls mean no token and no known cause.
                callback?.let { it(null, if (!NetworkUtils.isOnline(context)) NetworkErrorException(context.getString(R.string.error_network_connection)) else null) }
            }
        } else if (fragment == null) {
            // No account and no fragment to prompt from, so the callback gets two nulls.
            callback?.let { it(null, null) }
        } else {
            // The prompt gets a null intent here, unlike the intent GoogleAuthTokenCallback
            // passes.
            showSignInPrompt(
                fragment, null, requestMessage, GoogleSignInRetryCallback(context, fragment, requestMessage, silentSignIn, callback)
            )
        }
    }

    /**
     * The positive button starts the sign-in activity and the callback gets its result (null when
     * signed in); the negative button gives it a CancellationException.
     */
    fun showSignInPrompt(fragment: Fragment, intent: Intent?, requestMessage: Int, callback: (Throwable?) -> Unit) {
        // With no attached activity no dialog appears and the callback is never called.
        fragment.activity?.let { context ->
            val driveName = cloudDriveName(CloudDriveType.GoogleDrive)
            AlertDialog.Builder(context, R.style.AppTheme_Alert)
                .setCancelable(false)
                .setTitle(context.getString(R.string.title_dialog_sign_in_request, driveName))
                .setMessage(context.getString(requestMessage, driveName))
                .setPositiveButton(R.string.action_sign_in, RateOrSignInListener(1, intent, fragment, callback))
                .setNegativeButton(if (requestMessage == R.string.message_cloud_drive_streaming_sign_in_required) R.string.btn_ignore else R.string.btn_cancel) { _, _ -> callback.invoke(CancellationException()) }
                .show().window?.let { window ->
                    val decorView = window.decorView
                    val track = MediaRepository.currentMedia.getTrackData()
                    // The dialog background follows the current track's resolved color, or the
                    // fixed fallback when there is no track data.
                    val backgroundColor = if (track != null) MediaThemeUtils.resolveBackgroundColor(context, track, 0xFF444444.toInt(), 240) else 0xFF444444.toInt()
                    decorView.background = ColorDrawable(backgroundColor)
                }
        }
    }
}
