/*
 * Bridges the silent sign-in task back into GoogleSignInHelper.signIn on the main thread. Because
 * the rerun is not silent, an account that is still expired reaches the branch that answers at
 * once, with a network error when offline, instead of looping.
 */
package app.auth.google

import app.extensions.runOnMainThread
import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class GoogleSignInFragmentListener(
    @JvmField val context: Context,
    @JvmField val fragment: Fragment?,
    @JvmField val requestMessage: Int,
    @JvmField val callback: ((String?, Throwable?) -> Unit)?
) : OnCompleteListener<GoogleSignInAccount> {
    /**
     * The task outcome is ignored; signIn reruns with the same arguments and silentSignIn set to
     * false.
     */
    override fun onComplete(it: Task<GoogleSignInAccount>) {
        runOnMainThread(context) { GoogleAuthProvider.helper.signIn(context, fragment, requestMessage, silentSignIn = false, callback = callback) }
    }
}
