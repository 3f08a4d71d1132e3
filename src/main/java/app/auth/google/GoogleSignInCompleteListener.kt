package app.auth.google

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import d3.g0.t0

class GoogleSignInCompleteListener(private val context: Context) : OnCompleteListener<GoogleSignInAccount> {
    override fun onComplete(it: Task<GoogleSignInAccount>) {
        // Runs whatever the task outcome, retrying signIn with defaults: no fragment and no
        // callback.
        t0.l2(context) { GoogleAuthProvider.helper.signIn(context) }
    }
}
