/*
 * Continues a sign-in after a prompt. No error reruns GoogleSignInHelper.signIn with the original
 * arguments so the account state is read again. Any error, including a CancellationException from
 * the negative button, is logged and sent on with a null token.
 */
package app.auth.google

import android.content.Context
import androidx.fragment.app.Fragment
import app.logging.Timber

class GoogleSignInRetryCallback(
    private val context: Context,
    private val fragment: Fragment?,
    private val requestMessage: Int,
    private val silentSignIn: Boolean,
    private val callback: ((String?, Throwable?) -> Unit)?
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (e == null) {
            GoogleAuthProvider.helper.signIn(
                context, fragment, requestMessage, silentSignIn, callback
            )
        } else {
            Timber.error(e)
            callback?.invoke(null, e)
        }
    }
}
