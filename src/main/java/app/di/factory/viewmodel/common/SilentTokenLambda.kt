/*
 * Asks MSAL for a token without user interaction and turns the outcome into an (accessToken,
 * error) pair for the next step. In OneDriveAuthenticator that step is SignInDialogLambda. A
 * cancel becomes an exception with a fixed message, MSAL errors pass through, and a missing
 * application forwards the creation error.
 */
package app.di.factory.viewmodel.common

import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException

internal class SilentTokenLambda(
    private val client: OneDriveClient,
    private val callback: (accessToken: String?, throwable: Throwable?) -> Unit
) : (ISingleAccountPublicClientApplication?, Throwable?) -> Unit {
    override fun invoke(application: ISingleAccountPublicClientApplication?, throwable: Throwable?) {
        if (application != null) {
            // The authority is the default one from the application's configuration, the same one
            // it was created with.
            application.acquireTokenSilentAsync(client.scopes, application.configuration.getDefaultAuthority().authorityURL.toString(), object : AuthenticationCallback {
                override fun onCancel() {
                    callback(null, Exception("Request cancelled"))
                }

                override fun onError(e: MsalException) {
                    // Any error yields a null token, which SignInDialogLambda treats like no token
                    // and may answer with a prompt.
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
