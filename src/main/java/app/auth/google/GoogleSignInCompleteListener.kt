/*
 * When a silent sign-in task completes, successfully or not, this reruns GoogleSignInHelper.signIn
 * on the main thread with only a context. No prompt is shown, and no callback receives the token.
 */
package app.auth.google

import app.extensions.runOnMainThread
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class GoogleSignInCompleteListener(@JvmField val context: Context) : OnCompleteListener<GoogleSignInAccount> {
    override fun onComplete(it: Task<GoogleSignInAccount>) {
        runOnMainThread(context) { GoogleAuthProvider.helper.signIn(context) }
    }
}
