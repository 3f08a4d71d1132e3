/*
 * Runs interactive sign-in on the application that OneDriveClient.acquireApi delivers and turns
 * the result into an (accessToken, error) pair for callback. A cancel becomes an exception with a
 * fixed message, MSAL errors pass through unchanged, and success yields the access token. When no
 * application could be created, the creation error is forwarded with a null token.
 */
package app.di.factory.viewmodel.common

import android.app.Activity
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException

internal class SignInLambda(
    private val client: OneDriveClient,
    private val activity: Activity,
    private val callback: (accessToken: String?, throwable: Throwable?) -> Unit
) : (ISingleAccountPublicClientApplication?, Throwable?) -> Unit {
    override fun invoke(application: ISingleAccountPublicClientApplication?, throwable: Throwable?) {
        if (application != null) {
            // The user is prompted for the same scopes that the silent request asks for.
            application.signIn(activity, "", client.scopes, object : AuthenticationCallback {
                override fun onCancel() {
                    callback(null, Exception("Request cancelled"))
                }

                override fun onError(e: MsalException) {
                    callback(null, e)
                }

                override fun onSuccess(authenticationResult: IAuthenticationResult) {
                    callback(authenticationResult.getAccessToken(), null)
                }
            })
        } else {
            callback(null, throwable)
        }
    }
}
