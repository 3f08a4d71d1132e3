/*
 * Connects the CloudService interface to Microsoft Authentication Library single-account sign-in
 * through the shared OneDriveClient. Construction creates the client singleton, which binds it to
 * this context if it did not exist yet. signIn goes through the companion signIn, so a silent
 * token attempt runs before any prompt, and only the error is reported, on the main thread.
 * signOut acquires the application and reports null on success, or else the sign-out or creation
 * error.
 */
package app.di.factory.viewmodel.common

import android.content.Context
import androidx.fragment.app.Fragment
import app.cloud.viewer2.CloudService
import app.extensions.runOnMainThread
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import javax.inject.Inject

internal class OneDriveAuthenticator @Inject constructor(
    private val context: Context,
    val tokenProvider: AuthTokenProvider
) : CloudService {

    init {
        // getInstance keeps the first context it receives, so an early call here decides which
        // context later calls reuse.
        OneDriveClient.getInstance(context)
    }

    override fun signIn(fragment: Fragment, callback: (Throwable?) -> Unit) {
        // The token is dropped here because SignInDialogLambda has already stored it in
        // tokenProvider.
        OneDriveAuthenticator.signIn(context, fragment, R.string.message_cloud_drive_sign_in_prompt) { _, throwable ->
            runOnMainThread(context) {
                callback(throwable)
            }
        }
    }

    override fun signOut(callback: (throwable: Throwable?) -> Unit) {
        // Unlike signIn, this callback is not switched to the main thread.
        OneDriveClient.getInstance(context).acquireApi { application, throwable ->
            if (application != null) {
                application.signOut(object : ISingleAccountPublicClientApplication.SignOutCallback {
                    override fun onError(exception: MsalException) {
                        callback(exception)
                    }

                    override fun onSignOut() {
                        callback(null)
                    }
                })
            } else {
                callback(throwable)
            }
        }
    }

    companion object {
        // Tries a silent token first and asks the user to sign in when none is available
        fun signIn(
            context: Context,
            fragment: Fragment? = null,
            requestMessage: Int = R.string.message_cloud_drive_streaming_sign_in_required,
            callback: ((accessToken: String?, throwable: Throwable?) -> Unit)? = null
        ) {
            val client = OneDriveClient.getInstance(context)
            // SilentTokenLambda gets the application, and its result goes to SignInDialogLambda,
            // which decides whether to prompt.
            client.acquireApi(SilentTokenLambda(client, SignInDialogLambda(context, callback, fragment, requestMessage)))
        }
    }
}
