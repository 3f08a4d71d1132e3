package app.auth.google

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import d3.g0.t0

class GoogleSignInFragmentListener(
    private val context: Context,
    private val fragment: Fragment?,
    private val requestMessage: Int,
    private val callback: ((String?, Throwable?) -> Unit)?
) : OnCompleteListener<GoogleSignInAccount> {
    /**
     * The task outcome is ignored; signIn reruns with the same arguments and silentSignIn left at
     * its default true.
     */
    override fun onComplete(it: Task<GoogleSignInAccount>) {
        t0.l2(context) { GoogleAuthProvider.helper.signIn(context, fragment, requestMessage, callback = callback) }
    }
}
