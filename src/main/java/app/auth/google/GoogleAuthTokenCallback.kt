/*
 * Handles the result of an AccountManager token request made by GoogleSignInHelper. A failed
 * future ends the flow with its exception. A returned token is stored on the Google Drive provider
 * and passed on. A missing token with an intent and a fragment shows the sign-in prompt, whose
 * success reruns signIn through GoogleSignInRetryCallback.
 */
package app.auth.google

import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.cloud.viewer2.CloudService
import com.code.domain.app.model.CloudDriveType

class GoogleAuthTokenCallback(
    private val fragment: Fragment?,
    private val requestCode: Int,
    private val context: Context,
    private val silentSignIn: Boolean,
    private val callback: ((String?, Throwable?) -> Unit)?
) : AccountManagerCallback<Bundle> {
    override fun run(future: AccountManagerFuture<Bundle>) {
        // Reading the result can throw for a cancelled or failed request; the exception goes to
        // the callback and nothing else runs.
        val result = try { future.result } catch (e: Exception) { callback?.let { it(null, e) }; return }
        val accessToken = result?.getString(AccountManager.KEY_AUTHTOKEN)
        if (accessToken == null) {
            val intent = future.result?.get(AccountManager.KEY_INTENT) as? Intent
            // Without an intent, or without a fragment to show the prompt from, the caller gets
            // two nulls.
            if (intent != null && fragment != null) {
                GoogleAuthProvider.helper.showSignInPrompt(
                    fragment, intent, requestCode,
                    GoogleSignInRetryCallback(context, fragment, requestCode, silentSignIn, callback)
                )
            } else callback?.let { it(null, null) }
        } else {
            (CloudService.findOfType(context, CloudDriveType.GoogleDrive.name) as GoogleAuthProvider?)?.also { authProvider -> authProvider.token = accessToken }
            callback?.let { it(accessToken, null) }
        }
    }
}
